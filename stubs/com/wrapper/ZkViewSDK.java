// Stand-in for the outside interactive-ad renderer SDK (not bundled): it renders nothing, so loadFullView yields no view.
package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;

public class ZkViewSDK {
    /** What the renderer reports about a user action. */
    public static class Event {
    }

    /** Callbacks from a rendered interactive scene. */
    public interface ActionCallBack {
        void preLoadInfo(Map map, Map map1);

        void doAdClick(Map map, String pkgName, Event event, int adClickArea, String logoUrl, int closeBtnShowTime, Map map1);

        void doAction(Map map, String script, Event event, String pkgName, int actionType, Map map1);

        void doOtherAction(Map map, String script, Event event, int actionType, Map map1);

        void onSceneExpose(Map map, String s, String s1, int i, Map map1);

        void onLoadFailed(Map map, String error, Map map1);

        void onLoadSuccess(Map map, String script, int actionType, Map map1);

        void onVideoStart(Map map, String script, int actionType, int duration, Map map1);

        void onVideoPause(Map map, String script, int actionType, int currentPosition, int duration, Map map1);

        void onVideoProgress(Map map, String script, int actionType, int currentPosition, int duration, Map map1);

        void onVideoPlayEnd(Map map, String script, int actionType, int currentPosition, int duration, Map map1);
    }

    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    /** Builds the full-screen scene from the unpacked material at path; without the renderer there is none. */
    public View loadFullView(Activity activity, Context appContext, String path, boolean autoPlay, Map params,
                             int type, Map extra, ActionCallBack callBack) {
        return null;
    }

    public void setVideoMute(View view, boolean mute) {
    }

    public void pause(View view) {
    }

    public void resume(View view) {
    }

    public void release(View view) {
    }
}
