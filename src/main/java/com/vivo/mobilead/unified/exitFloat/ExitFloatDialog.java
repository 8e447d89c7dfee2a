/*
 * Shows a list of ads in a floating dialog over an activity, built around an ExitFloatView that
 * render() fills and wires up. render() must run before show(), because it stores the listener,
 * the items and the ready time that the view's callbacks later read. When the view reports
 * exposure, each grid child is reported with its screen bounds and onAdShow is posted to the UI
 * thread. A grid click runs the jump and the click reports, then calls onAdClick with a 1-based
 * position. Exit closes the dialog and finishes the activity, back closes only the dialog, and
 * dismiss passes every stored item to part2Global.
 */
package com.vivo.mobilead.unified.exitFloat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.exitfloat.ExitFloatView;
import com.vivo.mobilead.util.JsonUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import protect.runtime.runtime.strings.strings.StringDecoder;
import protect.runtime.runtime.strings.strings.ByteArrayStringDecoder;

public class ExitFloatDialog extends Dialog {

    private UnifiedVivoExitAdListener mAdListener;
    private Activity mActivity;
    private ExitFloatView mExitFloatView;

    /**
     * Items from the last render(). Index i is read together with grid child i, and with
     * analysis.position on a click.
     */
    private List<ADItemData> mAdItemDatas;

    /**
     * Not used here except to pass it unchanged to the show report on exposure.
     */
    private long mReadyTime;

    /**
     * Makes the window background transparent and removes the title. requestWindowFeature must
     * come before setContentView, which render() calls later. Touching outside the dialog cancels
     * it.
     */
    public ExitFloatDialog(@NonNull Activity context) {
        super(context);
        this.mActivity = context;
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        setOwnerActivity(mActivity);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mExitFloatView = new ExitFloatView(context);
    }

    /**
     * Converts a view to a Rect in screen coordinates: a 200x100 view at screen (40, 300) gives
     * left 40, top 300, right 240, bottom 400.
     */
    private Rect getBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0],location[1],location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    /**
     * Walks the grid children, reports a third-party show event for each one that has an item, and
     * collects that item's fields into a JSON array string. Returns "" when the list is null or
     * empty. Children beyond the list are skipped, so 5 children and 3 items give at most 3
     * entries.
     */
    private String getMsgAndReportThird(GridView mGridView, List<ADItemData> adItemDatas) {
        String msg = "";
        if(adItemDatas != null && !adItemDatas.isEmpty()){
            int childCount = mGridView.getChildCount();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < childCount; i ++){
                if(i < adItemDatas.size()){
                    ADItemData adItemData = adItemDatas.get(i);
                    View view = mGridView.getChildAt(i);
                    JSONObject eventOpt = new JSONObject();
                    if (!TextUtils.isEmpty(adItemData.getToken())) {
                        JsonUtil.put(eventOpt, ByteArrayStringDecoder.decode(new byte[]{},223), adItemData.getToken());
                    }
                    if (!TextUtils.isEmpty(adItemData.getAdId())) {
                        JsonUtil.put(eventOpt, ByteArrayStringDecoder.decode(new byte[]{},244), adItemData.getAdId());
                    }
                    if (!TextUtils.isEmpty("" + adItemData.getDspId())) {
                        JsonUtil.put(eventOpt, StringDecoder.decode(new byte[]{},127), "" + adItemData.getDspId());
                    }
                    int left = 0;
                    int top = 0;
                    int right = 0;
                    int bottom = 0;
                    String uuid = "";
                    AdMaterial adMaterial = adItemData.getAdMaterial();
                    Video video = adItemData.getVideo();
                    // When both material and video exist, the video id wins because it is assigned
                    // second.
                    if(adMaterial != null){
                        uuid = adMaterial.getUuid();
                    }
                    if(video != null){
                        uuid = video.getVideoId();
                    }
                    if (!TextUtils.isEmpty(uuid)) {
                        JsonUtil.put(eventOpt,ByteArrayStringDecoder.decode(new byte[]{},251), uuid);
                    }
                    // If the child view is null, the bounds stay 0, the third-party report gets
                    // zeros and no position keys are added.
                    if(view != null){
                        Rect rect = getBounds(view);
                        left = rect.left;
                        top = rect.top;
                        right = rect.right;
                        bottom = rect.bottom;
                        JsonUtil.put(eventOpt, ByteArrayStringDecoder.decode(new byte[]{},242), "" + left);
                        JsonUtil.put(eventOpt, ByteArrayStringDecoder.decode(new byte[]{},246), "" + top);
                        JsonUtil.put(eventOpt, ByteArrayStringDecoder.decode(new byte[]{},84), "" + right);
                        JsonUtil.put(eventOpt, StringDecoder.decode(new byte[]{},54), "" + bottom);
                    }

                    ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, -999, -999,
                            -999, -999, left,  top, right, bottom, "", null);

                    // Objects with no fields are left out of the array.
                    if(eventOpt.length() > 0){
                        jsonArray.put(eventOpt);
                    }
                }
            }
            try {
                msg = jsonArray.toString();
            } catch (Exception e) {

            }
        }
        return msg;
    }

    /**
     * Closes the dialog, then passes each item from the last render to part2Global. Exceptions
     * from either step are swallowed.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if(mAdItemDatas != null && mAdItemDatas.size() > 0){
                for(ADItemData adItemData : mAdItemDatas){
                    PartAppStoreNofityHandler.part2Global(adItemData);
                }
            }
        } catch (Exception e){

        }
    }

    /**
     * Sets the content view and installs every listener the dialog uses, so it has to run before
     * show(). The list is stored by reference and is read later by click, exposure and dismiss.
     */
    public void render(final List<ADItemData> adItemDatas, UnifiedVivoExitAdListener adListener, long readyTime) {
        this.mAdListener = adListener;
        this.mAdItemDatas = adItemDatas;
        this.mReadyTime = readyTime;

        mExitFloatView.render(adItemDatas);
        setContentView(mExitFloatView);
        mExitFloatView.setOnExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored once the activity is finishing, so a second tap neither dismisses nor
                // finishes again.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                dismiss();
                mActivity.finish();
            }
        });

        mExitFloatView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                dismiss();
            }
        });

        mExitFloatView.setOnADWidgetItemClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, final Analysis analysis) {
                if(adItemDatas == null || analysis == null || adItemDatas.size() < analysis.position){
                    return;
                }
                ADItemData adItemData = mAdItemDatas.get(analysis.position);
                if(adItemData == null){
                    return;
                }
                // Registers a callback so that app store notifications for this item reach
                // handlerJump with this activity.
                PartAppStoreNofityHandler.register(adItemData, new ExtraAppStoreNotifyCallback(adItemData));
                analysis.setAutoDownload(false).setAdType(StringDecoder.decode(new byte[]{}, 52)).setInterfaceVersion(0).setRenderType(4);

                // The jump result is stored on the analysis before both click reports, so they can
                // include it.
                analysis.setClickResponse(JumpUtil.dealClick(mActivity, adItemData, analysis));
                ReportUtil.reportAdClick(adItemData, analysis);
                ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY,
                        analysis.x, analysis.y, -999, -999, -999, -999, "", analysis.triggerAction);

                // The listener runs on the UI thread. Its position is 1-based, so the first grid
                // item reports 1.
                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (mAdListener != null) {
                            mAdListener.onAdClick(analysis.position + 1);
                        }
                    }
                });
            }
        });

        mExitFloatView.setExposureListener(new ExitFloatView.ExposureListener() {
            @Override
            public void onExposure(GridView mGridView) {
                // The per-item JSON is built, with third-party show events sent along the way,
                // before the aggregate show report that carries mReadyTime.
                ReportUtil.reportAdShow(getMsgAndReportThird(mGridView, mAdItemDatas), StringDecoder.decode(new byte[]{},98),
                        0, ParserField.MediaSource.VIVO.intValue(), 4,
                    43, mReadyTime);

                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (mAdListener != null) {
                            mAdListener.onAdShow();
                        }
                    }
                });

                AppStoreBroadcast.send();

            }
        });
        // The first back press (repeat count 0) finishes the activity. Returning false lets the
        // dialog also handle the key as usual.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Any exception from super.show() is swallowed, and the listener is not told.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {

        }
    }

    /**
     * Non-static, so it can reach mActivity. One is created per click and tied to that click's
     * item.
     */
    public class ExtraAppStoreNotifyCallback implements AppStoreNotifyCallback {

        private ADItemData adItemData;

        public ExtraAppStoreNotifyCallback(ADItemData adItemData) {
            this.adItemData = adItemData;
        }

        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            PartAppStoreNofityHandler.handlerJump(data, adItemData, mActivity);
        }
    }

}
