/*
 * Base for native express templates: a frame whose only child is a white, padded vertical
 * container that a subclass fills in renderView. render stores the ad and params, sets scaleRatio
 * from the requested width, empties the container and then calls renderView. The helpers build the
 * title, images, material areas, video, bottom bar, privacy line and score line that templates
 * add. Clicks, close and feedback all go to the ExpressListener, and clicks carry the last touch
 * point. Image loads come back through onDecode, and window visibility pauses or resumes the
 * video.
 */
package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.vivo.ad.feedback.UnifiedFeedBackDialog;
import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Base of the vivo native express templates: a vertical container the template fills in {@link #renderView},
 * helpers for titles, images, the material area (picture or video) and the bottom bar, image loading
 * (results come back in {@link #onDecode}), and the link to the wrap (render result, clicks, close).
 */
public abstract class VideoExpressView extends FrameLayout {
    /** Template width (dp) at which {@link #scaleRatio} is 1. */
    private static final float DEFAULT_WIDTH_DP = 360f;

    /** What the wrap learns from the view. */
    public interface ExpressListener {
        /**
         * Reached only through callbackRenderResult, so it fires at most once per render.
         */
        void onRenderResult(boolean success);

        /**
         * isButton is true only for the bottom bar's action button; every other click path here
         * passes false.
         */
        void onAdClick(Analysis analysis, boolean isButton);

        /**
         * Fired by the close icon and by a confirmed feedback choice.
         */
        void onAdClose();
    }

    /**
     * Multiplier set by render from the requested width; the title's text size uses it. It starts
     * at 1 and keeps its last value when a render comes with no width.
     */
    protected float scaleRatio = 1f;
    protected ADItemData adItemData;
    protected AdParams adParams;
    protected LinearLayout container;
    protected MaterialLayout materialLayout;
    protected ExpressVideoView expressVideoView;
    protected int cornerRadius;
    private ExpressListener expressListener;
    /**
     * Lets only the first render result through; render clears it for each new ad.
     */
    private boolean renderCalledBack;
    /**
     * Last touch point seen by dispatchTouchEvent; newAnalysis builds the click data for the whole
     * view and the material areas from it.
     */
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    /**
     * Shared by round images and material areas: passes their clicks on as non-button ad clicks,
     * with the Analysis they supply.
     */
    protected final OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            if (expressListener != null) {
                expressListener.onAdClick(analysis, false);
            }
        }
    };

    public VideoExpressView(Context context) {
        this(context, null);
    }

    public VideoExpressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 6dp radius used for every round image made by createRoundImageView.
        cornerRadius = DensityUtils.dip2px(context, 6);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dip2px(context, 12);
        container.setPadding(padding, padding, padding, padding);
        // Templates add their content here, not to this frame; render empties it before each
        // renderView.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A tap that no child handles counts as a click on the ad at the last touch point.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressListener != null) {
                    expressListener.onAdClick(newAnalysis(), false);
                }
            }
        });
    }

    /** Height (px) of the material area. */
    public abstract int getMaterialContainerHeight();

    /** Width (px) of the material area. */
    public abstract int getMaterialContainerWidth();

    /** Smallest width and height (dp) the template can be laid out in. */
    public abstract int[] getMinSize();

    /** An image asked for with {@link #loadPreviewImg} is there (bitmap null when it failed). */
    public abstract void onDecode(String materialUrl, Bitmap bitmap);

    /** Fills {@link #container} for the ad. */
    public abstract void renderView(ADItemData adItemData, AdParams additionsInfo);

    /** The view was shown or hidden. */
    public abstract void visibilityChanged();

    public void setExpressListener(ExpressListener listener) {
        this.expressListener = listener;
    }

    /** Scales the template to the width the media asked for, then renders the ad; the result comes through the listener. */
    public void render(ADItemData itemData, AdParams params) {
        this.adItemData = itemData;
        this.adParams = params;
        // Cleared before renderView, so a result from the template for this ad can get through.
        renderCalledBack = false;
        int width = params == null ? 0 : params.getNativeExpressWidth();
        if (width > 0) {
            // Example: width 720 with a minimum width of 300 gives 720 / 360 = 2.0; width 200
            // gives max(200, 300) / 360 ≈ 0.83. Null params or a width of 0 or less leave
            // scaleRatio as it was.
            scaleRatio = Math.max(width, getMinSize()[0]) / DEFAULT_WIDTH_DP;
        }
        // Drops the previous ad's views, so a second render does not stack on top of the first.
        container.removeAllViews();
        renderView(itemData, params);
    }

    /** Tells the wrap (once) whether the template could be rendered. */
    public void callbackRenderResult(boolean success) {
        // Any later call, success or failure, is ignored until the next render.
        if (renderCalledBack) {
            return;
        }
        renderCalledBack = true;
        if (expressListener != null) {
            expressListener.onRenderResult(success);
        }
    }

    /** Releases the video. */
    public void destroy() {
        if (expressVideoView != null) {
            expressVideoView.release();
        }
        // With the listener gone, later clicks, closes and render results from this view reach
        // nobody.
        expressListener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only DOWN and UP are stored, so when a click fires on release the values are where the
        // finger lifted.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        // The point is stored before the event goes to the children, so a click they raise already
        // sees it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The video pauses whenever the window is not visible and resumes when it is;
        // ExpressVideoView ignores both until it is prepared.
        if (expressVideoView != null) {
            if (visibility == VISIBLE) {
                expressVideoView.resume();
            } else {
                expressVideoView.pause();
            }
        }
        // Templates hear of the change after the video has been handled.
        visibilityChanged();
    }

    private Analysis newAnalysis() {
        // Builds the Analysis for a click from the last stored touch point, always as a CLICK
        // trigger.
        return Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK);
    }

    /** The ad's title in bold, at most the given number of lines. */
    public TextView createSubTitle(int maxLines, ADItemData itemData) {
        TextView title = new TextView(getContext());
        // Example: with scaleRatio 2.0 the title is 32dp; the default of 1 gives 16dp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scaleRatio);
        title.setTextColor(Color.BLACK);
        title.getPaint().setFakeBoldText(true);
        title.setMaxLines(maxLines);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(AdDataUtil.getNativeTitle(itemData));
        return title;
    }

    public RoundImageView createRoundImageView() {
        RoundImageView image = new RoundImageView(getContext(), cornerRadius);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clicks on the image go to the shared forwarder and reach the wrap as non-button ad
        // clicks.
        image.setOnADWidgetClickListener(onADWidgetClickListener);
        return image;
    }

    public ImageView createImageView() {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return image;
    }

    public MaterialLayout createMaterialLayout() {
        return new MaterialLayout(getContext());
    }

    public MaterialLayout createVideoMaterialLayout() {
        MaterialLayout layout = new MaterialLayout(getContext());
        // Black shows wherever the video does not cover the area.
        layout.setBackgroundColor(Color.BLACK);
        return layout;
    }

    public ExpressVideoView createVideoView() {
        ExpressVideoView videoView = new ExpressVideoView(getContext());
        // Fills and centres inside its parent; ExpressVideoView's own getLayoutParams also falls
        // back to match-parent when none are set.
        videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return videoView;
    }

    /** Loads an image; the result comes back in {@link #onDecode} on the main thread. */
    public void loadPreviewImg(final String url) {
        // A null or empty URL is reported at once as a failure (null bitmap), on the caller's
        // thread.
        if (TextUtils.isEmpty(url)) {
            onDecode(url, null);
            return;
        }
        // A cached bitmap is also returned at once on the caller's thread; only loader results are
        // posted.
        Bitmap cached = MaterialHelper.from().getBitmap(url);
        if (cached != null) {
            onDecode(url, cached);
            return;
        }
        VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
            @Override
            public void onSuccess(String uri, final Bitmap bitmap) {
                decoded(url, bitmap);
            }

            @Override
            public void onSuccess(String uri, byte[] gifData, File gifFile) {
                // For a GIF only the first frame is decoded, from the bytes if there are any, else
                // from the file. A null bitmap is passed on when both are missing or decoding
                // fails.
                Bitmap first = null;
                if (gifData != null) {
                    first = BitmapFactory.decodeByteArray(gifData, 0, gifData.length);
                } else if (gifFile != null) {
                    first = BitmapFactory.decodeFile(gifFile.getAbsolutePath());
                }
                decoded(url, first);
            }

            @Override
            public void onFail(VivoAdError error) {
                decoded(url, null);
            }
        });
    }

    private void decoded(final String url, final Bitmap bitmap) {
        // post moves onDecode onto the view's UI thread, whatever thread the loader called back
        // on.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                onDecode(url, bitmap);
            }
        });
    }

    /** The bottom bar: feedback tag, then (when asked) the action button, then the close button. */
    public View createCommonBottom(final ADItemData itemData, AdParams params, boolean withButton) {
        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);

        // The feedback tag takes its source tag from params, or null when there are no params.
        UnifiedFeedBackView.BuilderNewFeedBack builder = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), itemData,
                params == null ? null : params.getSourceAppend());
        builder.setFeedbackListener(new UnifiedFeedBackDialog.FeedbackListener() {
            @Override
            public void onFeedback(String id, boolean isFeedback) {
                // Only a confirmed feedback (isFeedback true) closes the ad.
                if (isFeedback && expressListener != null) {
                    expressListener.onAdClose();
                }
            }
        });
        bottom.addView(builder.getView(), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A zero-width spacer with weight 1 takes the free space and pushes the button and close
        // icon to the right end.
        bottom.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1f));

        if (withButton) {
            BtnAdInstallView button = new BtnAdInstallView(getContext());
            button.setBtnMiddle();
            button.setText(itemData);
            button.setOnAWClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View view, Analysis analysis) {
                    if (expressListener != null) {
                        // The one path here that reports isButton true.
                        expressListener.onAdClick(analysis, true);
                    }
                }
            });
            bottom.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        ImageView close = new ImageView(getContext());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setScaleType(ImageView.ScaleType.FIT_CENTER);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressListener != null) {
                    expressListener.onAdClose();
                }
            }
        });
        // A 20dp square, 8dp to the right of the spacer or of the button.
        int closeSize = DensityUtils.dip2px(getContext(), 20);
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(closeSize, closeSize);
        closeLp.leftMargin = DensityUtils.dip2px(getContext(), 8);
        bottom.addView(close, closeLp);
        return bottom;
    }

    /** Adds the app's privacy / permission line under the content. */
    public void createFiveElementInfo(ADItemData itemData, String sourceAppend, LinearLayout.LayoutParams lp) {
        // Added straight to the container and not returned, so where it sits among the template's
        // views depends on when it is called.
        PrivacyAndPermission element = new PrivacyAndPermission(getContext());
        element.setAdItemData(itemData, sourceAppend);
        container.addView(element, lp);
    }

    /** The app's score and download count in one line. */
    public LinearLayout createScoreLayout(NormalAppInfo appInfo) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView score = new TextView(getContext());
        score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        score.setTextColor(Color.GRAY);
        // appInfo is read without a null check. A score of 0 or less leaves the text empty, but
        // the view is still added; 4.56 shows as "4.6" with a dot in every locale.
        if (appInfo.getScore() > 0) {
            score.setText(String.format(java.util.Locale.US, "%.1f", appInfo.getScore()));
        }
        layout.addView(score);
        // The download count is shown as given, and only when it is not empty.
        if (!TextUtils.isEmpty(appInfo.getDownloadCount())) {
            TextView count = new TextView(getContext());
            count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            count.setTextColor(Color.GRAY);
            count.setText(appInfo.getDownloadCount());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DensityUtils.dip2px(getContext(), 8);
            layout.addView(count, lp);
        }
        return layout;
    }

    /** The material area: a frame that reports clicks on it as clicks on the ad. */
    public class MaterialLayout extends FrameLayout {
        /**
         * Set by the template; while it is null, clicks on the area are dropped.
         */
        private OnADWidgetItemClickListener listener;

        public MaterialLayout(Context context) {
            super(context);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Uses the outer view's last touch point; as an inner class this layout
                        // can only belong to a VideoExpressView.
                        listener.onClick(v, newAnalysis());
                    }
                }
            });
        }

        public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
            this.listener = listener;
        }
    }

    /** The ad's video, muted and looping, over its preview picture until it plays. */
    public static class ExpressVideoView extends FrameLayout {
        private final VideoView videoView;
        private final ImageView preview;
        /**
         * True from onPrepared until release; resume and pause do nothing while it is false.
         */
        private boolean prepared;

        public ExpressVideoView(Context context) {
            super(context);
            videoView = new VideoView(context);
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            preview = new ImageView(context);
            preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Added after the video, so the preview draws on top until it is hidden on prepare.
            addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public void setData(ADItemData itemData, String sourceAppend, String scene) {
            Video video = itemData == null ? null : itemData.getVideo();
            // With no video or an empty URL nothing is set up: the view stays blank and is never
            // prepared.
            if (video == null || TextUtils.isEmpty(video.getVideoUrl())) {
                return;
            }
            // The cover comes only from the cache and is not downloaded here, so the preview can
            // stay empty.
            Bitmap cover = MaterialHelper.from().getBitmap(video.getPreviewImgUrl());
            if (cover != null) {
                preview.setImageBitmap(cover);
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    // Once playback can start, the video is muted and set to loop, and the preview
                    // is hidden.
                    mp.setVolume(0f, 0f);
                    mp.setLooping(true);
                    preview.setVisibility(GONE);
                    videoView.start();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On an error the preview is shown again; returning true marks the error as
                    // handled, so VideoView shows no error dialog.
                    preview.setVisibility(VISIBLE);
                    return true;
                }
            });
            videoView.setVideoURI(Uri.parse(video.getVideoUrl()));
        }

        public void resume() {
            // Checking isPlaying avoids a second start when the window becomes visible again.
            if (prepared && !videoView.isPlaying()) {
                videoView.start();
            }
        }

        public void pause() {
            if (prepared && videoView.isPlaying()) {
                videoView.pause();
            }
        }

        public void release() {
            // prepared is cleared first, so later resume and pause calls do nothing after release.
            prepared = false;
            videoView.stopPlayback();
        }

        @Override
        public ViewGroup.LayoutParams getLayoutParams() {
            // Falls back to match-parent when none are set yet, so callers never get null.
            ViewGroup.LayoutParams lp = super.getLayoutParams();
            return lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }
}
