/*
 * Initializes the Vivo union SDK through a shared instance, skipping repeat calls via a flag and
 * passing the user's privacy-agreement consent into the SDK config.
 */
package app.hook.instrumentation.sdk.settings;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.common.base.util.text.StringDecoder;
import app.common.base.util.text.StringDecoder2;
import app.hook.common.base.util.PrivacyAgreement;
import app.ad.agent.video.log.AppLogger;

public class VivoSdkManager {
    public boolean initialized = false;
    /**
     * Consent is read at init, so it stays false until init runs with a non-empty app id.
     */
    public boolean passPrivacy;

    public static VivoSdkManager getInstance() {
        return ImageLoadCallback.getInstance();
    }
    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void init(Context applicationContext, String appId) {
        // A null or empty app id returns without setting the flag, so a later valid call still
        // initializes.
        if (TextUtils.isEmpty(appId) || initialized) {
            return;
        }
        // Set before the SDK call, so repeat calls return early even if initSdk throws.
        initialized = true;
        passPrivacy = PrivacyAgreement.getInstance().isAgreed();
        String log = StringDecoder2.decode(new byte[]{}, 156) + passPrivacy;
        AppLogger.log(StringDecoder.decode(new byte[]{}, 105), log);
        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        vivoConfigInfo.setPassPrivacy(passPrivacy);
        VivoUnionSDK.initSdk(applicationContext, appId, false, vivoConfigInfo);
    }

    public boolean isInitialized() {
        return initialized;
    }

    // Holds the shared instance.
    public static final class ImageLoadCallback {
        public static VivoSdkManager instance = new VivoSdkManager();

        public static VivoSdkManager getInstance() {
            return instance;
        }
    }
}
