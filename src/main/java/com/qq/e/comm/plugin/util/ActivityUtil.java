/*
 * Static helpers for activities: finding the activity behind a context, moving this app's task to
 * the foreground, and checking whether an activity is still usable.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class ActivityUtil {

    public static Activity getActivity(Context context) {
        // Null and plain contexts fail this check, so the recursion stops and returns null.
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        // An Activity is itself a ContextWrapper, so it has to be matched here before unwrapping
        // one more level through getBaseContext.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return getActivity(((ContextWrapper) context).getBaseContext());
    }

    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // The setting defaults to 1 when absent; only a stored 0 turns this feature off.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 52), 1) != 0) {
            try {
                Context mContext = GDTADManager.getInstance().getAppContext();
                if (Build.VERSION.SDK_INT >= 23 && mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 166))
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                ActivityManager tActivityManager = (ActivityManager) mContext.getSystemService(StringDecoder.decode(new byte[]{}, 53));
                // Looks at up to 20 running tasks; a null list ends the call without doing
                // anything.
                List<ActivityManager.RunningTaskInfo> tInfo = tActivityManager.getRunningTasks(20);
                if ((tInfo == null)) {
                    return;
                }
                // Moves the first task whose top activity belongs to this package, together with
                // the home screen, then stops; any exception along the way is logged and
                // swallowed.
                for (final ActivityManager.RunningTaskInfo info : tInfo) {
                    if (mContext.getPackageName()
                            .equals(info.topActivity.getPackageName())) {
                        tActivityManager.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        return;
                    }
                }
            } catch (Exception e) {
                Logger.logError(StringDecoder2.decode(new byte[]{}, 130), e);
            }
        }
    }

    public static boolean isActivityAlive(Activity mActivity) {
        if ((mActivity == null)) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !mActivity.isFinishing();
        }
        return !(mActivity.isFinishing() || mActivity.isDestroyed());
    }
}
