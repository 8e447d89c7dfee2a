package lib.sdk.account.lib;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import core.app.base.base.util.ApplicationHolder;

/**
 * Base of the account screens: the delayed input checks, the progress dialog, messages and the saved account.
 */
public class BaseActivity extends Activity {

    /** Keeps the phone number of the last account made on this device. */
    public static class AccountStore {
        /**
         * Changing either name orphans a phone number that was saved before.
         */
        private static final String PREFS = "account_store";
        private static final String KEY_PHONE = "phone";

        public void save(String phone) {
            Application app = ApplicationHolder.getSharedInstance().getApplication();
            // With no Application in the holder, the number is silently not stored.
            if (app != null) {
                // apply() updates memory at once and writes the file in the background.
                app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PHONE, phone).apply();
            }
        }
    }

    public static final AccountStore accountStore = new AccountStore();

    /**
     * May stay null. onDestroy checks for null before clearing it.
     */
    public Handler handler;
    /** The normalised invite code as typed. */
    public String inviteCode = "";
    /** The progress dialog shown while a request runs. */
    public ProgressDialog attach;

    /** Posted a while after the phone number stops changing while it is not valid. */
    public final Runnable phoneCheckTask = new Runnable() {
        @Override
        public void run() {
            showError("手机号格式不正确");
        }
    };

    /** Posted a while after the confirmation stops changing while it differs from the password. */
    public final Runnable confirmCheckTask = new Runnable() {
        @Override
        public void run() {
            showError("两次输入的密码不一致");
        }
    };

    /** Posted a while after the invite code stops changing while it is not valid. */
    public final Runnable inviteCheckTask = new Runnable() {
        @Override
        public void run() {
            showError("邀请码不正确");
        }
    };

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops the pending check tasks, so no toast shows after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
        // Dismissed before super.onDestroy so the dialog window is not left attached.
        if (attach != null && attach.isShowing()) {
            attach.dismiss();
        }
        super.onDestroy();
    }
}
