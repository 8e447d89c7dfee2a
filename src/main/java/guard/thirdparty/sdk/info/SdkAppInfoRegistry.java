package guard.thirdparty.sdk.info;

import java.util.HashMap;
import java.util.Map;

/** Registry of the third-party ad SDKs' app info (app id, package, version) by SDK type, for the reports. */
public class SdkAppInfoRegistry {
    private static final SdkAppInfoRegistry INSTANCE = new SdkAppInfoRegistry();
    /**
     * The map is touched only inside the synchronized methods, so two threads never change it at
     * once.
     */
    private final Map<Integer, AppInfo> infos = new HashMap<>();

    public static SdkAppInfoRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int sdkType, AppInfo info) {
        // Null info is ignored, so an earlier entry for the same type stays.
        if (info != null) {
            // Registering the same type again replaces the earlier info.
            infos.put(sdkType, info);
        }
    }

    /** The info registered for the SDK type, or an empty one. */
    public synchronized AppInfo getAppInfo(int sdkType) {
        AppInfo info = infos.get(sdkType);
        // A fresh empty AppInfo on each call that is never stored, so a later register still takes
        // effect.
        return info != null ? info : new AppInfo("", "", "", "");
    }

    public static class AppInfo {
        private final String appId;
        private final String packageName;
        private final String versionName;
        private final String versionCode;

        public AppInfo(String appId, String packageName, String versionName, String versionCode) {
            this.appId = appId;
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getAppId() { return appId; }

        public String getPackageName() { return packageName; }

        public String getVersionName() { return versionName; }

        public String getVersionCode() { return versionCode; }
    }
}
