/*
 * Keeps the SDK manager's view of the app's activities up to date. Every lifecycle callback first
 * clears the manager's foreground flag. Only a resume of an activity that passes ActivityFilter
 * sets the flag back to true, makes that activity current and refreshes login info. Creation adds
 * the activity to the manager's stack. Destruction, pause and stop each pass the activity to
 * scheduleTask with a delay and a tag, and destruction also drops the activity's account callback
 * and stack entry, then posts a cleanup task 200 ms later.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.utils.LogUtils;

import shield.text.text.codec.codec.StringDecoder;
import shield.text.text.codec.codec.StringDecoder2;

public class ActivityLifecycleListener2
  implements Application.ActivityLifecycleCallbacks
{
  public final SdkManager manager;

  public ActivityLifecycleListener2(SdkManager manager)
  {
    this.manager = manager;
  }

  public void onActivityCreated(Activity activity, Bundle savedInstanceState)
  {
    SdkManager.setForeground(manager, false);
    SdkManager.getActivityStack(manager).add(activity);
    // The session starts only while the launch state is 0 or 1 and the session manager reports
    // ready; any other state leaves the session untouched.
    if ((SdkManager.getLaunchState(manager) == 0 || SdkManager.getLaunchState(manager) == 1)
      && SdkManager.getSessionManager(manager).isReady()) {
      SdkManager.getSessionManager(manager).start();
    }
  }

  public void onActivityDestroyed(Activity activity)
  {
    SdkManager.setForeground(this.manager, false);
    // The current activity is cleared only when it is the one being destroyed, so destroying a
    // background activity keeps the foreground reference.
    if (SdkManager.getCurrentActivity(manager) == activity) {
      SdkManager.setForegroundActivity(this.manager, null);
    }
    SdkManager.scheduleTask(this.manager, activity, 0L, StringDecoder2.timer(new byte[0], 85));
    if (SdkManager.getAccountCallbacks(manager) != null) {
      SdkManager.getAccountCallbacks(manager).remove(activity.getClass().getCanonicalName());
    }
    SdkManager.getActivityStack(manager).remove(activity);
    SdkManager.getSecretaryHandler(manager).postDelayed(new ActivityCleanupTask(this), 200L);
  }

  public void onActivityPaused(Activity activity)
  {
    SdkManager.setForeground(this.manager, false);
    SdkManager.scheduleTask(this.manager, activity, 200L, StringDecoder2.timer(new byte[0], 253));
  }

  public void onActivityResumed(Activity activity)
  {
    LogUtils.logInfo(StringDecoder2.timer(new byte[0], 189),
      StringDecoder2.timer(new byte[0], 153)
        + activity.getClass().getCanonicalName());
    if (!ActivityFilter.isAllowed(activity.getClass().getCanonicalName())) return;
    SdkManager.setForegroundActivity(this.manager, activity);
    SdkManager.setForeground(this.manager, true);
    SdkManager.updateLoginInfo(manager, activity);
  }

  public void onActivitySaveInstanceState(Activity activity, Bundle outState)
  {
    SdkManager.setForeground(this.manager, false);
  }

  public void onActivityStarted(Activity activity)
  {
    SdkManager.setForeground(this.manager, false);
  }

  public void onActivityStopped(Activity activity)
  {
    SdkManager.setForeground(this.manager, false);
    SdkManager.scheduleTask(this.manager, activity, 0L,
      StringDecoder.client(new byte[0], 252));
  }
}
