package app.ad.video.holder.app;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ad.agent.video.log.Logger2;
import ad.platform.core.common.AdInfo;
import app.agent.agent.video.video.ByteCodec;
import app.agent.agent.video.video.StringCodec;

abstract public class StringDecoder extends FrameLayout implements ActivityHolder2 {
  public AdInfo adInfo;
  public app.ad.video.holder.OverlayItem ad;
  public List<app.ad.video.holder.OverlayItem> overlayItems;
  public Bitmap cachedBitmap;
  public Animator animator;
  public AccountListener listener;
  public List<AdInfo> application;
  public List<View> childViews = new ArrayList<>();
  public app.ad.video.holder.OverlayItem overlayItem;
  public boolean onBitmapReady;

  public StringDecoder(Context context, app.ad.video.holder.OverlayItem item) {
    this(context, null, item);
  }

  public abstract String addResultListener();

  public abstract void onBitmapLoaded(Bitmap bitmap);

  public abstract void onFail(app.ad.agent.AdListener adListener, String str);

  public abstract void onBind(app.ad.video.holder.ViewData data);

  @Override
  public void onClick() {}

  public abstract void addChildView(View view);

  public abstract void showAd(app.ad.agent.AdListener adListener);

  public abstract void initChildViews();

  public abstract boolean isAttached();

  public abstract void onAdShow(app.ad.agent.AdListener adListener);

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  public StringDecoder(Context context, AttributeSet attributeSet, app.ad.video.holder.OverlayItem item) {
    this(context, attributeSet, 0, item);
  }

  public StringDecoder(Context context, AttributeSet attributeSet, int i, app.ad.video.holder.OverlayItem item) {
    super(context, attributeSet, i);
    this.ad = item;
    if (item != null && item.getListener() != null) {
      this.ad = item;
      this.adInfo = item.getListener();
      initChildViews();
    }
  }

  // Mode 1 also reports the close and releases the listeners and ad data.
  public void dismiss(int i) {
    try {
      Animator animator2 = this.animator;
      if (animator2 != null) {
        animator2.cancel();
        this.animator = null;
      }
    } catch (Exception e) {
      Logger2.log(StringCodec.decode(new byte[]{}, 45), ByteCodec.decode(new byte[]{}, 132), e);
    }
    try {
      removeAllViews();
      app.ad.agent.video.view.ViewHelper.attach(this);
      this.childViews.clear();
    } catch (Exception e2) {
      Logger2.log(ByteCodec.decode(new byte[]{}, 64), StringCodec.decode(new byte[]{}, 191), e2);
    }
    Bitmap bitmap = this.cachedBitmap;
    if (bitmap != null && !bitmap.isRecycled()) {
      this.cachedBitmap = null;
    }
    if (i == 1) {
      try {
        if (this.listener != null) {
          this.listener.onClose();
        }
        if (this.adInfo != null) {
          if (this.adInfo.getState() != -1) {
            this.adInfo.cancel();
          } else {
            AdInfo.show(this.adInfo.getText(StringCodec.decode(new byte[]{}, 101)), AdInfo.ContextProvider.closed, this.adInfo.getContext());
            AdInfo.show(this.adInfo.getText(ByteCodec.decode(new byte[]{}, 214)), AdInfo.ContextProvider.dismiss, this.adInfo.getContext());
            AdInfo.show(this.adInfo.getText(StringCodec.decode(new byte[]{}, 33)), AdInfo.ContextProvider.onBitmapReady, this.adInfo.getContext());
          }
          this.adInfo.close();
        }
      } catch (Exception e3) {
        Logger2.log(StringCodec.decode(new byte[]{}, 165), ByteCodec.decode(new byte[]{}, 122), e3);
      }
      try {
        if (this.ad != null) {
          this.ad.close();
          this.ad = null;
        }
        this.listener = null;
        this.overlayItem = null;
        this.adInfo = null;
      } catch (Exception e4) {
        Logger2.log(StringCodec.decode(new byte[]{}, 174), StringCodec.decode(new byte[]{}, 11), e4);
      }
    }
  }

  @Override
  public void close() {
    dismiss(1);
  }

  @Override
  public void setListener(AccountListener accountListener) {
    this.listener = accountListener;
  }

  @Override
  public void attach(app.ad.agent.AdListener adListener) {
    if (this.adInfo == null) {
      Logger2.log(ByteCodec.decode(new byte[]{}, 118), StringCodec.decode(new byte[]{}, 27));
      return;
    }
    if (getParent() != null) {
      Logger2.log(StringCodec.decode(new byte[]{}, 247), StringCodec.decode(new byte[]{}, 57) + this);
      this.adInfo.bind(StringCodec.decode(new byte[]{}, 161), ByteCodec.decode(new byte[]{}, 0), "", "");
      return;
    }
    showAd(adListener);
  }
}
