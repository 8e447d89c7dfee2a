/*
 * A FrameLayout base for native ad templates: a subclass builds its views in the initView hook,
 * which the constructor runs when the item carries a request, and fills in the other empty hooks.
 * attach checks that the request exists and that the view has no parent, then showAd places the
 * view through the listener, adds the ad's video view or loads its image, registers the root view
 * and childViews through the register callback and reports the show. Most public methods only
 * forward along a chain to one overridable hook, so a subclass may override any link of it.
 * Teardown runs through dismiss(int): a failed show uses mode 0, which clears views only, while
 * close and onDismiss reach mode 1, which also reports the close and drops the ad, request and
 * listener.
 */
package app.ad.video.holder.app;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.List;

import app.ad.agent.video.log.AppLogger;
import app.ad.core.video.holder.ImageRequest;
import ad.platform.core.common.AdInfo;
import app.agent.agent.video.video.ByteCodec;
import app.agent.agent.video.video.StringCodec;

abstract public class BaseAdView extends FrameLayout implements AdTemplate {
  /**
   * The item's request; stays null when the item has none, and is set to null by dismiss(1), after
   * which attach only logs and returns.
   */
  public AdInfo adInfo;
  public app.ad.video.holder.NativeAdItem ad;
  public List<app.ad.video.holder.NativeAdItem> overlayItems;
  /**
   * Last bitmap from onBitmapLoaded; dismiss drops this reference but does not recycle the bitmap.
   */
  public Bitmap cachedBitmap;
  public Bitmap iconBitmap;
  public boolean adReady = true;
  /**
   * Cancelled and cleared at the start of every dismiss, whatever the mode.
   */
  public Animator animator;
  public AdCloseListener listener;
  public List<AdInfo> application;
  /**
   * The base class never adds to this list; it serves as the click views passed to register, and
   * its first entry is the root view when no binder is set.
   */
  public List<View> childViews = new ArrayList<>();
  public app.ad.video.holder.NativeAdItem overlayItem;
  public boolean bitmapLoaded;
  public app.ad.video.holder.ViewBinder.Builder binder;
  /**
   * Set to the same object as adInfo in the constructor, but dismiss(1) does not clear it.
   */
  public AdInfo adRequest;
  /** Registers the shown views with the native agent that loaded the ad; handed in by the agent that shows it. */
  public app.ads.platform.nativead.NativeAdBinder.RegisterCallback register;

  public BaseAdView(Context context, app.ad.video.holder.NativeAdItem item) {
    this(context, null, item);
  }

  /**
   * The tag chain ends in getSource, which returns null, so the tag is null unless a subclass
   * overrides a link of the chain.
   */
  public String getPlaceTag() {
    return getAdTag();
  }

  public String getAdTag() {
    return getTemplateTag();
  }

  public String getTemplateTag() {
    return getUnitId();
  }

  public String getUnitId() {
    return getSource();
  }

  public String getSource() {
    return null;
  }

  /**
   * Keeps the bitmap, hands it to the ad item, then forwards it down a chain that ends in the
   * empty createImage hook, where a template draws it.
   */
  public void onBitmapLoaded(Bitmap bitmap) {
    this.cachedBitmap = bitmap;
    this.bitmapLoaded = true;
    if (this.ad != null) {
      this.ad.setBitmap(bitmap);
    }
    showBitmap(bitmap);
  }

  public void showBitmap(Bitmap bitmap) {
    onBitmapReady(bitmap);
  }

  public void onBitmapReady(Bitmap bitmap) {
    showImage(bitmap);
  }

  public void showImage(Bitmap bitmap) {
    createImage(bitmap);
  }

  public void createImage(Bitmap bitmap) {}

  /**
   * A request-level failure report takes precedence, and the listener is told only when there is
   * no request. dismiss(0) then removes views without calling onClose or dropping the ad, so the
   * caller can still retry or clean up.
   */
  public void onFail(app.ad.agent.AdListener adListener, String str) {
    if (this.adInfo != null) {
      this.adInfo.onShowFailed("msg", str, "", "");
    } else if (adListener != null) {
      adListener.onAdFailed("", str);
    }
    dismiss(0);
  }

  public void onBind(app.ad.video.holder.ViewData data) {}

  @Override
  public void onClick() {}

  public void addChildView(View view) {
    addOverlayView(view);
  }

  public void addOverlayView(View view) {
    onViewReady(view);
  }

  public void onViewReady(View view) {
    onAddView(view);
  }

  public void onAddView(View view) {}

  /** Puts the template into the listener's activity, shows the ad's video or image and registers its views with the native agent. */
  public void showAd(app.ad.agent.AdListener adListener) {
    NativeResponse response = this.ad != null ? this.ad.getNativeResponse() : null;
    // All three are needed: the response feeds the image and ad mark, and the listener's activity
    // is where attach places this view.
    if (response == null || adListener == null || adListener.getActivity() == null) {
      onFail(adListener, "no native response or activity");
      return;
    }
    if (!isAttached()) {
      onFail(adListener, "template layout failed");
      return;
    }
    // Attaching before children are added means the view is already in the activity when the video
    // or image arrives.
    adListener.attach(this, getPlaceTag());
    View videoView = this.ad.getVideoView();
    if (videoView != null) {
      // An Android view may have only one parent, so the video view is taken off any earlier
      // parent before it is added here; by default addChildView ends in the empty onAddView hook.
      app.ad.agent.video.view.ViewHelper.detach(videoView);
      addChildView(videoView);
    } else {
      // Image loading is asynchronous, so the view is registered and the show reported before the
      // bitmap is there.
      loadImage(response);
    }
    // Prefers the binder's root view and falls back to the first child view; registering is
    // skipped when that root is not a ViewGroup, including when it is null.
    View root = this.binder != null ? this.binder.getRootView() : (childViews.isEmpty() ? null : childViews.get(0));
    if (root instanceof ViewGroup && this.register != null) {
      this.register.register(new app.ads.platform.nativead.NativeAdView(root), childViews, null);
    }
    // The show is reported only after the layout has been attached and registered.
    onAdShow(adListener);
    bindAd(this.ad, getPlaceTag());
  }

  /** Called once the ad is on screen, with the template's tag. */
  public void bindAd(app.ad.video.holder.NativeAdItem item, String from) {
    onLoaded(item, from);
  }

  public void onLoaded(app.ad.video.holder.NativeAdItem item, String from) {
    onShown(item, from);
  }

  public void onShown(app.ad.video.holder.NativeAdItem item, String from) {}

  /**
   * Returns at once on an empty url; load errors are ignored, leaving the template without an
   * image.
   */
  private void loadImage(NativeResponse response) {
    String url = getImageUrl();
    if (TextUtils.isEmpty(url)) {
      return;
    }
    loadImage(url, new ImageRequest.Callback() {
      @Override
      public void onBitmap(String imageUrl, Bitmap resource) {
        // A null ad here means dismiss(1) ran before the load finished, so a late bitmap is
        // dropped instead of being drawn into a torn-down view.
        if (BaseAdView.this.ad != null && resource != null) {
          onBitmapLoaded(resource);
        }
      }

      @Override
      public void onError(String imageUrl, String error) {}
    });
  }

  /** The ad's image url (its main image, else its icon). */
  public String getImageUrl() {
    return this.ad != null ? this.ad.getImageUrl() : null;
  }

  public String getBlurImageUrl() {
    return getImageUrl();
  }

  public String getNativeUrl() {
    return getImageUrl();
  }

  public String getAdImageUrl() {
    return getImageUrl();
  }

  public void loadImage(String url, ImageRequest.Callback callback) {
    ImageRequest.load(getContext(), url, callback);
  }

  public void requestImage(String url, ImageRequest.Callback callback) {
    loadImage(url, callback);
  }

  /** An image view for a template's background; a given bitmap is shown scaled down and up again, which blurs it. */
  public ImageView createImageView(Context context, Bitmap bitmap) {
    ImageView imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    if (bitmap != null && !bitmap.isRecycled()) {
      // Each side is divided by 8 with a floor of 1; a 1080x1920 bitmap becomes 135x240, a 5x5 one
      // becomes 1x1, and CENTER_CROP stretches it back to the view with filtering on.
      imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), true));
    }
    return imageView;
  }

  public ImageView getBlurView(Context context, Bitmap bitmap) {
    return createImageView(context, bitmap);
  }

  /** How long the close button stays hidden after the ad is shown, in ms, from the request's closeDelay; 0 when it names none. */
  public int getDelay(AdInfo info) {
    return getCloseDelay(info);
  }

  public int getCloseDelay(AdInfo info) {
    try {
      // null info, no closeDelay key or a non-number such as "abc" all give 0; "3000" gives 3000,
      // and a negative value such as "-5" is returned as it is.
      return info != null && info.lookup("closeDelay") != null ? Integer.parseInt(info.lookup("closeDelay")) : 0;
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** Adds the ad mark of the native response to the template's bottom bar. */
  public void setupBottomBar(LinearLayout bottomBar) {
    NativeResponse response = this.ad != null ? this.ad.getNativeResponse() : null;
    // Nothing is added when the bar, the response or the mark url is missing, so the bar's layout
    // stays unchanged.
    if (bottomBar == null || response == null || TextUtils.isEmpty(response.getAdMarkUrl())) {
      return;
    }
    ImageView mark = new ImageView(getContext());
    mark.setScaleType(ImageView.ScaleType.FIT_CENTER);
    // The mark takes the bar's full height and its own width; Glide fills it in asynchronously.
    bottomBar.addView(mark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    Glide.with(getContext()).load(response.getAdMarkUrl()).into(mark);
  }

  /**
   * Run from the constructor, so a subclass's initView runs before that subclass's own field
   * initializers and constructor body.
   */
  public void initChildViews() {
    initViews();
  }

  public void initViews() {
    onCreateView();
  }

  public void onCreateView() {
    createViews();
  }

  public void createViews() {
    initView();
  }

  public void initView() {}

  public boolean isAttached() {
    return isLayoutReady();
  }

  public boolean isLayoutReady() {
    return isReady();
  }

  /**
   * Default is true; a subclass returning false makes showAd fail with dismiss(0) before anything
   * is attached.
   */
  public boolean isReady() {
    return true;
  }

  public void onAdShow(app.ad.agent.AdListener adListener) {
    if (this.adInfo != null) {
      this.adInfo.onShow();
    }
  }

  /**
   * Every one of these teardown methods ends in dismiss(1).
   */
  public void onDismiss() {
    destroy();
  }

  public void destroy() {
    release();
  }

  public void release() {
    onDestroy();
  }

  public void onDestroy() {
    dismiss();
  }

  public void dismiss() {
    dismiss(1);
  }

  public void setupAdMark(LinearLayout bottomBar) {
    setupBottomBar(bottomBar);
  }

  public void addAdMark(LinearLayout bottomBar) {
    setupBottomBar(bottomBar);
  }

  public void showAdMark(LinearLayout bottomBar) {
    setupBottomBar(bottomBar);
  }

  /** Hook for a template's call-to-action button; its view is registered as a click view with the others. */
  public void setupButton(android.widget.TextView button) {}

  /**
   * Forwards to setupButton, so a template has one place to style the button.
   */
  public void bindLabel(android.widget.TextView label) {
    setupButton(label);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  public BaseAdView(Context context, AttributeSet attributeSet, app.ad.video.holder.NativeAdItem item) {
    this(context, attributeSet, 0, item);
  }

  public BaseAdView(Context context, AttributeSet attributeSet, int defStyleAttr, app.ad.video.holder.NativeAdItem item) {
    super(context, attributeSet, defStyleAttr);
    // ad is set even without a request, but the request fields and the view build happen only when
    // a request exists.
    this.ad = item;
    if (item != null && item.getRequest() != null) {
      this.ad = item;
      this.adInfo = item.getRequest();
      this.adRequest = this.adInfo;
      initChildViews();
    }
  }

  // Mode 1 also reports the close and releases the listeners and ad data.
  public void dismiss(int mode) {
    // Each stage has its own try so that a failure in one still lets the later cleanup run.
    try {
      Animator animator2 = this.animator;
      if (animator2 != null) {
        animator2.cancel();
        this.animator = null;
      }
    } catch (Exception e) {
      AppLogger.log(StringCodec.decode(new byte[]{}, 45), ByteCodec.decode(new byte[]{}, 132), e);
    }
    try {
      removeAllViews();
      // Removes this view from its own parent as well, so a later attach does not see a parent and
      // refuse.
      app.ad.agent.video.view.ViewHelper.detach(this);
      this.childViews.clear();
    } catch (Exception e2) {
      AppLogger.log(ByteCodec.decode(new byte[]{}, 64), StringCodec.decode(new byte[]{}, 191), e2);
    }
    Bitmap bitmap = this.cachedBitmap;
    if (bitmap != null && !bitmap.isRecycled()) {
      this.cachedBitmap = null;
    }
    if (mode == 1) {
      try {
        if (this.listener != null) {
          this.listener.onClose();
        }
        if (this.adInfo != null) {
          // A state other than -1 cancels the request; at -1 the three template events are logged
          // instead. close() runs in both cases.
          if (this.adInfo.getState() != -1) {
            this.adInfo.cancel();
          } else {
            AdInfo.logTemplateEvent(this.adInfo.getText(StringCodec.decode(new byte[]{}, 101)), AdInfo.ContextProvider.closed, this.adInfo.getContext());
            AdInfo.logTemplateEvent(this.adInfo.getText(ByteCodec.decode(new byte[]{}, 214)), AdInfo.ContextProvider.dismiss, this.adInfo.getContext());
            AdInfo.logTemplateEvent(this.adInfo.getText(StringCodec.decode(new byte[]{}, 33)), AdInfo.ContextProvider.onBitmapReady, this.adInfo.getContext());
          }
          this.adInfo.close();
        }
      } catch (Exception e3) {
        AppLogger.log(StringCodec.decode(new byte[]{}, 165), ByteCodec.decode(new byte[]{}, 122), e3);
      }
      try {
        if (this.ad != null) {
          this.ad.close();
          this.ad = null;
        }
        // Clearing these after onClose means a second dismiss(1) neither calls the listener nor
        // closes the ad again.
        this.listener = null;
        this.overlayItem = null;
        this.adInfo = null;
      } catch (Exception e4) {
        AppLogger.log(StringCodec.decode(new byte[]{}, 174), StringCodec.decode(new byte[]{}, 11), e4);
      }
    }
  }

  @Override
  public void close() {
    onDismiss();
  }

  @Override
  public void setListener(AdCloseListener adCloseListener) {
    this.listener = adCloseListener;
  }

  @Override
  public void attach(app.ad.agent.AdListener adListener) {
    if (this.adInfo == null) {
      AppLogger.log(ByteCodec.decode(new byte[]{}, 118), StringCodec.decode(new byte[]{}, 27));
      return;
    }
    // An Android view can have only one parent, so a view that is still placed somewhere is
    // reported as a failed show instead of being attached twice.
    if (getParent() != null) {
      AppLogger.log(StringCodec.decode(new byte[]{}, 247), StringCodec.decode(new byte[]{}, 57) + this);
      this.adInfo.reportShowFailed(StringCodec.decode(new byte[]{}, 161), ByteCodec.decode(new byte[]{}, 0), "", "");
      return;
    }
    showAd(adListener);
  }
}
