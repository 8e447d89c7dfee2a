package app.hook.common.base.util;

import android.app.Application;
import android.content.Context;

/**
 * Whether the user has agreed to the privacy policy, as stored on this device (not agreed until recorded).
 */
public final class PrivacyAgreement {

    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";
    private static final PrivacyAgreement instance = new PrivacyAgreement();

    public static PrivacyAgreement getInstance() {
        return instance;
    }

    public boolean isAgreed() {
        Application app = core.app.base.base.util.ApplicationHolder.getSharedInstance().getApplication();
        return app != null && app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }
}
