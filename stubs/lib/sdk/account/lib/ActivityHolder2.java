// Stand-in for the account service client (phone registration on the game's account server, not in the tree): no server is reachable, so every request fails.
package lib.sdk.account.lib;

import android.os.Handler;
import android.os.Looper;

public class ActivityHolder2 {

    public interface RegisterCallback {
        void onResult(int status, String message, int code);
    }

    private static final ActivityHolder2 instance = new ActivityHolder2();

    public static ActivityHolder2 getInstance() {
        return instance;
    }

    public void register(String phone, String password, String verifyCode, String inviteCode, final RegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(-1, "no account server", -1);
            }
        });
    }
}
