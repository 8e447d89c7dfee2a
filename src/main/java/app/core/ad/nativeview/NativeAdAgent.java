/*
 * Loads native ads through the vivo SDK, puts a rendered ad view inside a VivoNativeAdContainer so
 * the SDK response can register it, and pauses, resumes and releases a video ad view along with
 * the host activity. loadAD can hold back the first load until 3 seconds after SDK initialization.
 * loadNativeAD then sends a request whose listener is built from this agent and the AdInfo.
 * registerView records the activity that was current at registration, and the lifecycle callback
 * added in the constructor resumes video only when that same activity resumes. The three
 * SparseArrays are keyed by ad position, and clearTimeOutAd empties all three for one position.
 */
package app.core.ad.nativeview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jh.wxdj.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import app.base.base.nativeview.nativeview.StringDecoder;
import app.base.base.nativeview.nativeview.Strings;
import ad.platform.common.common.core.AdActivityHolder;
import ad.platform.core.common.AdInfo;
import app.ad.video.holder.NativeAdItem;
import app.ad.core.agent.nativeview.BannerViewHelper;
import app.core.lib.support.log.AdHandler;
import app.ad.agent.video.log.AppLogger;
import app.ads.vivo.sdk.VivoAdInitializer;

public class NativeAdAgent {
    private static final String TAG = null;
    private Activity currentActivity;

    /**
     * Keyed by AdInfo.getPosition(). The field is public; in this class entries are only removed,
     * in clearTimeOutAd.
     */
    public SparseArray<NativeAdItem> mNativeBeans = new SparseArray<>();
    public SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Filled only for video-type ads that have a video view, in registerView. Removed per position
     * in clearTimeOutAd.
     */
    private SparseArray<AdInfo> msgParams = new SparseArray<>();
    /**
     * Cleared before the delay check, so only the first loadAD call can be deferred. Every later
     * call loads at once.
     */
    private boolean isFirstTime = true; // 首次加载时可能延迟
    private int plaqueWidth = -1;

    /**
     * Holds only the most recently registered video view. onPause, onResume, onDestroy and
     * closeMsg act on this one view.
     */
    private NativeVideoView tVideoView;
    /**
     * Set by the one-shot layout listener in registerView from the class name of the container's
     * first child. onResume reads it to decide whether to pause before start.
     */
    public boolean isQQVideo;

    /**
     * Each agent adds its own callback to the application, so every activity's resume reaches it.
     * Only onActivityResumed does any work.
     */
    public NativeAdAgent() {
        AdActivityHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // currentActivity stays null until registerView runs, so earlier resumes are
                // ignored. The identity test lets only the activity in front at registration
                // trigger onResume.
                if (currentActivity != null) {
                    if (currentActivity == activity) {
                        onResume();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    // 将广告视图包进 vivo 容器并注册
    public final void registerView(final ViewGroup cloneRoot, List<View> interactViews, final AdInfo ad, ViewGroup.LayoutParams params, NativeAdItem record) {
        // The response comes from the item's stored SDK object. When it is null, an error is
        // reported through the AdInfo and no views are moved.
        final NativeResponse response = (NativeResponse) record.getNativeResponse();
        if (response == null) {
            ad.reportError(Strings.getString(new byte[]{}, 89),   StringDecoder.getString(new byte[]{}, 54),  "", "");
            return;
        }
        // Remembered for the resume check in the constructor's callback.
        currentActivity = AdActivityHolder.getInstance().getActivity();
        final VivoNativeAdContainer container = new VivoNativeAdContainer(AdActivityHolder.getInstance().getApplication());
        // With a parent, the container takes cloneRoot's place in that parent, using the given
        // params or else cloneRoot's own, and cloneRoot goes inside it at wrap-content size.
        // Without a parent, cloneRoot's children move into the container, which then becomes
        // cloneRoot's only child.
        if (cloneRoot.getParent() != null) {
            ViewGroup tempParent = (ViewGroup) cloneRoot.getParent();
            if (params == null) {
                params = cloneRoot.getLayoutParams();
            }
            // cloneRoot must leave its old parent before the container can hold it, because a view
            // with a parent cannot be added elsewhere.
            tempParent.removeView(cloneRoot);
            tempParent.addView(container, params);
            container.addView(cloneRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Children and their params are copied out before any removal, because removing while
            // indexing cloneRoot would shift the indices. With three children, removing index 0
            // would make the old child 1 the new index 0.
            List<View> views = new ArrayList<>();
            List<ViewGroup.LayoutParams> mParams = new ArrayList<>();
            for (int i = 0; i < cloneRoot.getChildCount(); i++) {
                views.add(cloneRoot.getChildAt(i));
                mParams.add(cloneRoot.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < views.size(); i++) { // 把子视图移入容器
                try {
                    View childAt = views.get(i);
                    cloneRoot.removeView(childAt);
                    container.addView(childAt, mParams.get(i));
                } catch (Exception e) {
                    AppLogger.e(Strings.getString(new byte[]{}, 58),  Strings.getString(new byte[]{}, 121)+ e.getMessage());
                }
            }
            FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            wrapParams.gravity = Gravity.CENTER;
            // Added after the loop so the container is not itself moved into itself. The
            // FrameLayout params centre it and give it the full width.
            cloneRoot.addView(container, wrapParams);
        }
        // Only this ad type with a non-null video view passes the video view to registration.
        // Every other case registers the container alone.
        if (TextUtils.equals(record.getAdType(), StringDecoder.getString(new byte[]{}, 212))) {
            final NativeVideoView adVideoView = (NativeVideoView) record.getVideoView();
            if (adVideoView != null) {
                tVideoView = adVideoView;
                // Waits for a layout pass so the container's children exist. The listener removes
                // itself first, so it runs only once.
                adVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adVideoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View adContainer = container.findViewById(R.id.zpv);

                        // isQQVideo is updated only when the container has children and contains
                        // the view with id zpv. Otherwise it keeps its previous value.
                        if (container.getChildCount() > 0 && adContainer != null) {
                            // The cast assumes the container's first child is a ViewGroup.
                            ViewGroup videoLayout = (ViewGroup) container.getChildAt(0);
                            String canonicalName = videoLayout.getClass().getName();

                            if (canonicalName.contains(StringDecoder.getString(new byte[]{}, 20))) {
                                isQQVideo = true; 
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                msgParams.put(ad.getPosition(), ad); // 维护广告与AdStrings的映射关系
                // The container serves as both the ad container and the clicked view.
                response.registerView(container, container, adVideoView); // 传入整个视频view
            } else {
                response.registerView(container, container);
            }
        } else {
            response.registerView(container, container);
        }
    }


    // 移除缓存
    public void clearTimeOutAd(AdInfo ad) {
        // Position is the key in all three arrays. Removing a key that is absent leaves a
        // SparseArray unchanged.
        int position = ad.getPosition();
        mNativeBeans.remove(position);
        msgParams.remove(position);
        BannerViewHelper.removeView(mNativeViews.get(position));
        mNativeViews.remove(ad.getPosition());
    }


    /**
     * 关闭消息
     */
    public void closeMsg(AdInfo ad) {

        // Pauses, releases and drops the reference, so later lifecycle calls do nothing until
        // another video is registered.
        if (tVideoView != null) {
            tVideoView.pause(); // 暂停视频
            tVideoView.release(); // 释放资源
            tVideoView = null;
            AppLogger.d(Strings.getString(new byte[]{}, 194),  Strings.getString(new byte[]{}, 139));
        }
        // Reset even when no video view was held.
        isQQVideo = false;
    }




    public void loadAD(final AdInfo ad) {
        AppLogger.d(StringDecoder.getString(new byte[]{}, 100),  Strings.getString(new byte[]{}, 104) + ad.getPosition() + Strings.getString(new byte[]{}, 158) + ad.getType());
        if (isFirstTime) {
            AppLogger.i(Strings.getString(new byte[]{}, 237),  Strings.getString(new byte[]{}, 190));
            isFirstTime = false;
            // 初始化后不足3秒时，延迟到满3秒再加载
            long curTime = System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime();
            if (curTime < 3000 && curTime > 0) {
                AdHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.i(Strings.getString(new byte[]{}, 115),  Strings.getString(new byte[]{}, 219));
                        loadNativeAD(ad);
                    }
                }, (3000 - curTime));
                // Returning here keeps the ad from loading a second time right away.
                return;
            }
        }
        loadNativeAD(ad);
    }

    public void loadNativeAD(final AdInfo ad) {
        // Returns without a request when one config value of the ad equals a fixed string. The
        // caller gets no report in that case.
        if (TextUtils.equals(ad.getKey( StringDecoder.getString(new byte[]{}, 16)), StringDecoder.getString(new byte[]{}, 254))) {
            return;
        }
        AppLogger.d(Strings.getString(new byte[]{}, 5), Strings.getString(new byte[]{}, 114) + ad.getPosition() + StringDecoder.getString(new byte[]{}, 173) + ad.getType());
        NativeAdParams.Builder builder = new NativeAdParams.Builder(ad.getPlacementId());
        // Uses the holder's activity at load time, which may differ from currentActivity.
        VivoNativeAd adManager = new VivoNativeAd(AdActivityHolder.getInstance().getActivity(), builder.build(), new NativeAdLoadListener(this, ad));
        adManager.loadAd();
    }





    /**
     * Releases the view but keeps the reference, unlike closeMsg, so onPause and onResume still
     * reach it afterwards.
     */
    public void onDestroy() {
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }


    public void onPause() {
        if (tVideoView != null) {
            AppLogger.d(Strings.getString(new byte[]{}, 217),  StringDecoder.getString(new byte[]{}, 248));
            tVideoView.pause(); // 暂停视频
        }
    }




    /**
     * Reached from the lifecycle callback. A non-QQ video is paused before start. Any Throwable
     * from the SDK view is printed and swallowed, so the activity callback goes on.
     */
    public void onResume() {
        if (tVideoView != null) {
            AppLogger.d(Strings.getString(new byte[]{}, 236),  StringDecoder.getString(new byte[]{}, 10) + isQQVideo);
            try {
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
