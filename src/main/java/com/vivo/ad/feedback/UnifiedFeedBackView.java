/*
 * Builds an ad tag inside a transparent FrameLayout. A BuilderNewFeedBack collects text style,
 * padding, background and listeners, then getView or getSimpleView creates the view and fills it.
 * On the full path, showFeedback creates an ADTagView and decides from the ad config and the
 * feedback list whether the tag is interactive. It then stores the dialog inputs through
 * setFeedback, and setCustomView makes the tag the sole child with a click handler that opens a
 * UnifiedFeedBackDialog. Internal show, dismiss and feedback wrappers update isDalogShow and
 * isFeedback before they forward to the caller's listeners, so setFeedback must run before a click
 * for the dialog to get current data.
 */
package com.vivo.ad.feedback;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.view.ADTagView;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.listener.ThresholdClickListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.ViewUtils;

import stringsafe.runtime.core.text.codec.StringDecoder;
import stringsafe.runtime.core.text.codec.ByteArrayStringDecoder;

public class UnifiedFeedBackView extends FrameLayout{

    public static final String VIEW_TAG = null;
    /**
     * Tag most recently created by getTagView. The show and dismiss listeners built in
     * showFeedback, and setSimpleTag(), act on this field, so a later getTagView call redirects
     * them to the new tag.
     */
    private ADTagView mAdLogo;
    /**
     * True between the dialog's show and dismiss callbacks. isFeedbackShow reports it, and
     * setFeedback resets it to false.
     */
    private boolean isDalogShow = false;
    /**
     * Passed to the dialog as its feedback state. Once any feedback callback reports true it stays
     * true until setFeedback overwrites it.
     */
    private boolean isFeedback = false;
    /**
     * Caller's listeners stored by setFeedback, called only after the internal wrappers below have
     * updated isDalogShow.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnShowListener onShowListener;
    private String sourceAppend;
    private ADItemData itemData;
    /**
     * Handed to the dialog instead of the caller's listener, so the view's own shown flag is set
     * before the caller's code runs.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            isDalogShow = true;
            if (onShowListener != null){
                onShowListener.onShow(dialog);
            }
        }
    };
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isDalogShow = false;
            if (onDismissListener != null){
                onDismissListener.onDismiss(dialog);
            }
        }
    };
    /**
     * Caller's feedback listener. It receives the accumulated isFeedback, not the raw value from
     * the dialog.
     */
    private UnifiedFeedBackDialog.FeedbackListener valFeedbackListener;
    private PrivacyPermissionDialog.OnDialogListener permissionListener;
    private UnifiedFeedBackDialog.FeedbackListener feedbackListener = new UnifiedFeedBackDialog.FeedbackListener() {
        @Override
        public void onFeedback(String adId, boolean isFeedTrue) {
            // The OR makes true sticky: a report of (adId, false) after an earlier true still
            // forwards true.
            isFeedback = isFeedTrue || isFeedback;
            if (valFeedbackListener != null){
                valFeedbackListener.onFeedback(adId,isFeedback);
            }
        }
    };

    public UnifiedFeedBackView(@NonNull Context context) {
        super(context);
        initView();
    }

    public UnifiedFeedBackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UnifiedFeedBackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UnifiedFeedBackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor ends here. The view only provides a transparent background for whatever
     * tag is added later.
     */
    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Creates a fresh ADTagView on each call, styles it from the builder and stores it in mAdLogo,
     * replacing any earlier reference.
     */
    private ADTagView getTagView(BuilderNewFeedBack builder){
        mAdLogo = new ADTagView(getContext());
        mAdLogo.setTextStyle(builder.textSize, builder.textColor);
        mAdLogo.setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom);
        mAdLogo.setTagBackground(builder.backgroundColor, builder.cornerRadii);
        return mAdLogo;
    }

    /**
     * 仅设置tag，简单布局背景
     */
    private void setSimpleTag(BuilderNewFeedBack builder, String logo, String text2, String tag){
        // Passes false where showFeedback passes isShowTag. The tag is appended without removing
        // existing children and gets no click listener.
        ADTagView mAdLogo = getTagView(builder);
        mAdLogo.setNewTagData(MaterialHelper.from().getBitmap(logo),text2, tag,false);
        addView(mAdLogo);
    }


    /**
     * @Description: 返回dialog显示状态
     * true 显示
     * false 未展示
     */
    public boolean isFeedbackShow() {
        return isDalogShow;
    }

    /**
     * @Description: 设置自定义广告标识布局，实现点击事件
     * @Param: view 自定义view,开发者需要开放点击事件，在SDK不接管时，可进行埋点
     * @param click 是否进行点击，true 状态下SDK实现dialog弹窗，false状态下，点击事件有开发者自行使用
     */
    public void setCustomView(View view,boolean click){
        // A null view is ignored and the current children stay.
        if (view != null){
            // Detaching from the previous parent first is required, because addView throws if the
            // child already has a parent.
            if (view.getParent() != null){
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
            // With click false no listener is set, so a listener the caller already attached to
            // the view stays in place.
            if (click){
                view.setOnClickListener(new ThresholdClickListener() {
                    @Override
                    public void onThreadholdClick(View view) {
                        // The dialog builder needs an Activity, so a click does nothing under any
                        // other Context.
                        if (getContext() instanceof Activity) {
                            // Fields are read at click time, so the latest setFeedback values
                            // apply. The internal wrappers are passed instead of the caller's
                            // listeners, which keeps isDalogShow and isFeedback in sync.
                            new UnifiedFeedBackDialog.Builder((Activity) getContext())
                                    .setSourceAppend(sourceAppend)
                                    .setAdItemData(itemData)
                                    .setDismissListener(dismissListener)
                                    .setShowListener(showListener)
                                    .setFeedbackListener(feedbackListener)
                                    .setPrivacyAndPermissionDialogListener(permissionListener)
                                    .setIsFeedBack(isFeedback)
                                    .showFeedback();
                        }
                    }
                });
            }
            // The given view becomes the sole child.
            removeAllViews();
            addView(view);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * @Description: 设置广告标识点击后dialog的回调等
     * @Param: itemData 广告对应itemData
     * @param sourceAppend 上报点击对应标识，该值与接口一一对应
     * @param showListener dialog的显示状态回调
     * @param dismissListener dialog的隐藏状态回调
     * @param feedbackListener 反馈监听回调
     * @param isFeedback 是否开启了反馈按钮
     * @param permissionListener dialog中权限隐私协议点击回调
     */
    public void setFeedback(ADItemData itemData, String sourceAppend, DialogInterface.OnShowListener showListener, DialogInterface.OnDismissListener dismissListener, UnifiedFeedBackDialog.FeedbackListener feedbackListener, boolean isFeedback, PrivacyPermissionDialog.OnDialogListener permissionListener){
        // Replaces all dialog inputs at once and resets the shown flag. The click handler from
        // setCustomView reads these fields on each click.
        this.onShowListener = showListener;
        this.onDismissListener = dismissListener;
        this.itemData = itemData;
        this.sourceAppend = sourceAppend;
        this.valFeedbackListener = feedbackListener;
        this.permissionListener = permissionListener;
        this.isDalogShow = false;
        this.isFeedback = isFeedback;
        setEnabled(true);
    }

    /**
     * Uses the builder's own isFeedback flag, set through setIsFeedback and false by default.
     */
    public void showFeedback(BuilderNewFeedBack builder){
        showFeedback(builder,builder.isFeedback);
    }


    /**
     * @Description: 显示广告标识信息
     * @Param: builder 开发者填充参数类， 通过builder的方式初始化
     * @param isFeedback 是否开启了反馈按钮
     */
    public void showFeedback(BuilderNewFeedBack builder, boolean isFeedback){
        // Creates the tag into mAdLogo. The listeners below and the final setCustomView call use
        // that field.
        getTagView(builder);
        setId(ViewUtils.generateViewId());
        boolean isShowTag = false;
        AdConfig adConfig = null;
        if (builder.adItemData != null && builder.adItemData.getAdConfig() != null){
            adConfig = builder.adItemData.getAdConfig();
        }
        // Without an ad config the tag defaults to interactive, still subject to the feedback-list
        // check below.
        if (adConfig != null){
            isShowTag = adConfig.isShowAdTagInteractive();
        }else {
            isShowTag = true;
        }
        // Interactive only with a non-empty feedback list. Example: the config allows interaction
        // but getFeedbacks() is empty, so isShowTag becomes false and no click handler is
        // attached. A null adItemData also gives false.
        isShowTag = isShowTag && builder.adItemData != null && builder.adItemData.getFeedbacks() != null && builder.adItemData.getFeedbacks().size() > 0;
        if (isShowTag){
            // These listeners set the tag's feedback indicator on show and on dismiss, set
            // isDalogShow, then call the builder's listeners. setFeedback stores them as the
            // caller listeners, so on show the outer wrapper sets the flag first and this one sets
            // it again.
            setFeedback(builder.adItemData, builder.sourceAppend, new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    mAdLogo.setFeedbackIndicator(StringDecoder.decode(new byte[]{}, 246));
                    isDalogShow = true;
                    if (builder.showListener != null){
                        builder.showListener.onShow(dialog);
                    }
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mAdLogo.setFeedbackIndicator(StringDecoder.decode(new byte[]{}, 166));
                    isDalogShow = false;
                    if (builder.dismissListener != null){
                        builder.dismissListener.onDismiss(dialog);
                    }
                }
            },builder.feedbackListener, isFeedback, builder.permissionListener);
        }else{
            // Non-interactive case: clears all stored data and listeners, and the feedback flag
            // becomes false.
            setFeedback(null, null, null, null, null, false,null);
        }
        // With a null adItemData the tag gets no content here. The builder's logo, text and tag
        // fields are not used on this path.
        if (builder.adItemData != null){
            mAdLogo.setNewTagData(MaterialHelper.from().getBitmap(builder.adItemData.getAdLogo()), builder.adItemData.getAdText(), builder.adItemData.getTag(), isShowTag);
        }
        // The tag becomes the sole child and opens the dialog on click only when isShowTag is
        // true.
        setCustomView(mAdLogo, isShowTag);
    }

    /**
     * Makes an existing tag non-interactive by hiding its indicator and clearing clickability. It
     * does nothing if no tag has been created yet.
     */
    public void setSimpleTag(){
        if (mAdLogo != null){
            mAdLogo.hidFeedbackIndicator();
            mAdLogo.setClickable(false);
        }
    }

    /**
     * 开发者构建
     *
     */
    public static class BuilderNewFeedBack{
        /**
         * Defaults are text size 10 and white text. initParams sets the padding, background and
         * corner radii.
         */
        public int textSize = 10;
        public int textColor = Color.WHITE;
        public String logo;
        public String text;
        public String tag;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public float[] cornerRadii;
        public int backgroundColor;
        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnDismissListener dismissListener;
        public Context context;
        public ADItemData adItemData;
        /**
         * Only setters write these fields. The enclosing class's showFeedback reads them directly.
         */
        private UnifiedFeedBackDialog.FeedbackListener feedbackListener;
        private PrivacyPermissionDialog.OnDialogListener permissionListener;
        private boolean isFeedback;
        public String sourceAppend;

        /**
         * 构建tag
         */
        public BuilderNewFeedBack(Context context, String logo, String text2, String tag){
            // Tag-text constructor. adItemData stays null, so getView would give a non-interactive
            // tag with no content, while getSimpleView uses logo, text and tag.
            this.context = context;
            this.logo = logo;
            this.text = text2;
            this.tag = tag;
            initParams();
        }

        /**
         * 构建可反馈的自定义tag
         */
        public BuilderNewFeedBack(Context context, ADItemData adItemData, String sourceAppend){
            // Feedback constructor. logo, text and tag stay null, so only the getView path fills
            // the tag, from adItemData.
            this.context = context;
            this.adItemData = adItemData;
            this.sourceAppend = sourceAppend;
            initParams();
        }

        private void initParams(){
            // Default padding is 5dp horizontally and 2dp vertically, converted to pixels for the
            // context's density.
            paddingLeft = DensityUtils.dp2px(context, 5);
            paddingTop = DensityUtils.dp2px(context, 2);
            paddingRight = DensityUtils.dp2px(context, 5);
            paddingBottom = DensityUtils.dp2px(context, 2);
            backgroundColor = Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 170));
            // One 3dp radius is repeated across eight entries: an x and a y radius for each of the
            // four corners.
            float cornerRadius = DensityUtils.dip2px(context, 3);
            cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            // Runs in both constructors. It receives a null adItemData when the tag-text
            // constructor is used.
            Utils.buildFeedback(adItemData);
        }

        /**
         * @Description: 设置标识内边距
         */
        public BuilderNewFeedBack setPadding(int left, int top, int right , int bottom){
            // Values are used as pixels directly and replace the dp-converted defaults.
            this.paddingLeft = left;
            this.paddingTop = top;
            this.paddingRight = right;
            this.paddingBottom = bottom;
            return this;
        }

        /**
         * @Description: 设置标识文字大小颜色
         */
        public BuilderNewFeedBack setTextStyle(int textSize, int textColor){
            this.textSize = textSize;
            this.textColor = textColor;
            return this;
        }

        /**
         * @Description: 设置标识背景颜色,所有圆角
         */
        public BuilderNewFeedBack setTagBackground(int backgroundColor, float[] radius){
            // radius is passed to ADTagView as given. The default uses eight entries.
            this.backgroundColor = backgroundColor;
            this.cornerRadii = radius;
            return this;
        }

        /**
         * @Description: 设置标识dialog的显示回调
         */
        public BuilderNewFeedBack setOnShowListener(DialogInterface.OnShowListener showListener){
            this.showListener = showListener;
            return this;
        }

        /**
         * @Description: 设置标识dialog的隐藏回调
         */
        public BuilderNewFeedBack setOnDismissListener(DialogInterface.OnDismissListener dismissListener){
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * @Description: 设置标识dialog的反馈监听回调
         */
        public BuilderNewFeedBack setFeedbackListener(UnifiedFeedBackDialog.FeedbackListener listener){
            this.feedbackListener = listener;
            return this;
        }

        /**
         * @Description: 解析是否进行了反馈 true 弹窗显示对不喜欢的广告反馈
         * false 弹窗不显示反馈按钮
         */
        public BuilderNewFeedBack setIsFeedback(boolean isFeedBack){
            // Read by showFeedback(builder) as the initial feedback state handed to the dialog.
            this.isFeedback = isFeedBack;
            return this;
        }

        /**
         * 开发者点击dialog中隐私，权限，sdk信息的回调
         */
        public BuilderNewFeedBack setPrivacyAndPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener permissionListener) {
            this.permissionListener = permissionListener;
            return this;
        }

        /**
         * 获取带有默认背景的自定义文字复杂布局广告标识
         */
        public UnifiedFeedBackView getView(){
            // Full path: creates the view with the builder's context and runs showFeedback with
            // this builder.
            UnifiedFeedBackView unifiedFeedBackView = new UnifiedFeedBackView(context);
            unifiedFeedBackView.showFeedback(this);
            return unifiedFeedBackView;
        }

        /**
         * 获取简单自定义广告标识
         */
        public UnifiedFeedBackView getSimpleView(){
            // Simple path: a tag built from logo, text and tag. Listeners and adItemData are not
            // used.
            UnifiedFeedBackView unifiedFeedBackView = new UnifiedFeedBackView(context);
            unifiedFeedBackView.setSimpleTag(this, logo, text, tag);
            return unifiedFeedBackView;
        }

    }
}
