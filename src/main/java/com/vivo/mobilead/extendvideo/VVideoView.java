/*
 * Connects a MediaPlayer to a TextureView surface and turns its listeners into IMediaCallback
 * events. prepare() builds a new player and prepares it asynchronously. Once prepared, the player
 * applies mute, seeks to any saved position and starts unless pause() was called first.
 * lastPosition holds the current position and is updated by the tick, pause, completion, errors
 * and release, so the position getters still answer after the player is gone. The surface may
 * arrive before or after the player, so both prepare and onSurfaceTextureAvailable attach it.
 */
package com.vivo.mobilead.extendvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.video.VideoProxyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad video player view: a TextureView fed by a MediaPlayer. It reports playback events to its
 * {@link IMediaCallback}, ticks progress once a second when asked to, records stalls and follows the network.
 */
public class VVideoView extends RelativeLayout implements TextureView.SurfaceTextureListener {
    /**
     * Progress period in milliseconds while needLooper is on.
     */
    private static final int TICK_MS = 1000;

    private final TextureView textureView;
    /**
     * Tied to the main looper, so the tick and its player calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Surface surface;
    private IMediaCallback mediaCallback;
    private String videoPath;
    private boolean needLooper;
    private boolean enableStuckSwitch;
    private boolean interceptTouch;
    private boolean mute;
    private boolean prepared;
    private boolean playWhenReady;
    private boolean started;
    private boolean completed;
    private boolean error;
    private int lastPosition;
    private long prepareTime;
    private long startPlayDuration;
    private long stuckStart;
    /**
     * Length in milliseconds of each finished stall, collected only while the stuck switch is on.
     */
    private final List<Long> stuckList = new ArrayList<>();
    private BroadcastReceiver netReceiver;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Progress is reported only while the player is actually playing. The tick reposts
            // itself every second as long as needLooper is set and a player exists, including
            // during buffering, until removeCallbacks stops it.
            if (player != null && prepared && player.isPlaying()) {
                lastPosition = player.getCurrentPosition();
                if (mediaCallback != null) {
                    mediaCallback.onProgress(lastPosition, player.getDuration());
                }
            }
            if (needLooper && player != null) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public VVideoView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMediaCallback(IMediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void setEnableStuckSwitch(boolean enable) {
        this.enableStuckSwitch = enable;
    }

    /** When true, touches on the video are kept by the video itself instead of going to the layers above it. */
    public void setOnTouchListenerIntercept(boolean intercept) {
        this.interceptTouch = intercept;
    }

    public void setNeedLooper(boolean needLooper) {
        this.needLooper = needLooper;
    }

    /** Sets the video to play; with useCache the local caching proxy serves it when it can. */
    public void setVideoPath(String url, String positionId, String requestId, boolean useCache) {
        String path = url;
        if (useCache && !TextUtils.isEmpty(url)) {
            String proxyUrl = VideoProxyManager.from().getProxyUrl(url);
            if (!TextUtils.isEmpty(proxyUrl)) {
                path = proxyUrl;
            }
        }
        this.videoPath = path;
    }

    /** Prepares the video and starts it from position (ms). */
    public void prepare(long position) {
        prepare();
        // Set after prepare() because prepare() resets lastPosition to 0. Preparation is
        // asynchronous, so onPrepared reads the value later; prepare(5000) seeks to 5000 ms. The
        // long is cast to int.
        lastPosition = (int) position;
    }

    public void prepare() {
        // With no path, no state is reset and any existing player is left as it is.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // releasePlayer may save the old player's position, but the reset on the next line
        // discards it.
        releasePlayer();
        lastPosition = 0;
        error = false;
        completed = false;
        started = false;
        prepared = false;
        // Starts true so the video plays once prepared, unless pause() is called before
        // preparation finishes.
        playWhenReady = true;
        prepareTime = SystemClock.elapsedRealtime();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                applyMute();
                if (mediaCallback != null) {
                    mediaCallback.onVideoPrepared();
                }
                // A position of 0 plays from the start without seeking.
                if (lastPosition > 0) {
                    mp.seekTo(lastPosition);
                }
                if (playWhenReady) {
                    startPlay();
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // Time from prepare() to the first frame. For example, prepare at 10000 ms and
                    // first frame at 10750 ms gives 750.
                    startPlayDuration = SystemClock.elapsedRealtime() - prepareTime;
                    if (mediaCallback != null) {
                        mediaCallback.onRenderedFirstFrame();
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // A stall start is marked only while the switch is on. recordStuckTime closes
                    // the stall and checks the switch as well.
                    if (enableStuckSwitch) {
                        stuckStart = SystemClock.elapsedRealtime();
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    recordStuckTime();
                }
                return false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Once an error has been reported, completion is not reported.
                if (error) {
                    return;
                }
                completed = true;
                // Progress is sent once more at full length, for example (15000, 15000) for a 15 s
                // video, so listeners see the end reached.
                lastPosition = mp.getDuration();
                handler.removeCallbacks(tick);
                if (mediaCallback != null) {
                    mediaCallback.onProgress(lastPosition, lastPosition);
                    mediaCallback.onVideoCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayError(what, extra, "media player error");
                // Returning true tells MediaPlayer the error was handled, so it does not call the
                // completion listener as well.
                return true;
            }
        });
        try {
            player.setDataSource(videoPath);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            // A bad path or player state is reported as error -1, -1 with the exception message.
            onPlayError(-1, -1, e.getMessage());
        }
    }

    private void onPlayError(int what, int extra, String msg) {
        error = true;
        // Any open stall is closed and counted before the error is reported.
        recordStuckTime();
        // The position is read only from a prepared player; otherwise lastPosition keeps its
        // earlier value.
        if (player != null && prepared) {
            try {
                lastPosition = player.getCurrentPosition();
            } catch (Exception ignored) {
            }
        }
        handler.removeCallbacks(tick);
        if (mediaCallback != null) {
            mediaCallback.onVideoError(what, extra, msg);
        }
    }

    private void startPlay() {
        if (player == null || !prepared) {
            return;
        }
        player.start();
        // started separates the first start from later ones: the first reports onVideoStart, later
        // ones report onVideoResume.
        if (!started) {
            started = true;
            if (mediaCallback != null) {
                mediaCallback.onVideoStart();
            }
        } else if (mediaCallback != null) {
            mediaCallback.onVideoResume();
        }
        // Cleared before posting, so repeated starts cannot leave two ticks queued.
        handler.removeCallbacks(tick);
        if (needLooper) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void pause() {
        // Cleared even before preparation ends, so a pause during preparation keeps onPrepared
        // from starting the video.
        playWhenReady = false;
        handler.removeCallbacks(tick);
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            lastPosition = player.getCurrentPosition();
            if (mediaCallback != null) {
                mediaCallback.onVideoPause();
            }
        }
    }

    public void resume() {
        playWhenReady = true;
        // resume does not restart a completed video; after completion it only sets playWhenReady.
        if (player != null && prepared && !completed && !player.isPlaying()) {
            startPlay();
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        // Closes any open stall before the player is released.
        recordStuckTime();
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                if (prepared) {
                    // Saves the playback position so getCurrentPosition and getLastCurrentPosition
                    // can still answer after release.
                    lastPosition = player.getCurrentPosition();
                }
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
        prepared = false;
    }

    public void setMute(boolean mute) {
        // The flag is kept so that onPrepared applies it to players created later.
        this.mute = mute;
        applyMute();
    }

    private void applyMute() {
        if (player != null) {
            // Both channels are set together, to silence or to full volume.
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public boolean isPlayCompleted() {
        return completed;
    }

    public boolean isError() {
        return error;
    }

    public int getCurrentPosition() {
        if (player != null && prepared) {
            try {
                return player.getCurrentPosition();
            } catch (Exception ignored) {
            }
        }
        // Without a prepared player, the saved position is returned instead.
        return lastPosition;
    }

    public int getDuration() {
        if (player != null && prepared) {
            try {
                return player.getDuration();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /** The last position known before the player stopped or failed. */
    public long getLastCurrentPosition() {
        return lastPosition;
    }

    /** Milliseconds from prepare to the first rendered frame. */
    public long getStartPlayDuration() {
        return startPlayDuration;
    }

    /** Closes a stall in progress and adds its length to the stall list. */
    public void recordStuckTime() {
        // stuckStart 0 means no stall is open, so calling this twice counts a stall only once.
        if (enableStuckSwitch && stuckStart > 0) {
            stuckList.add(SystemClock.elapsedRealtime() - stuckStart);
            stuckStart = 0;
        }
    }

    public List<Long> getStuckList() {
        // A copy, so callers cannot change the recorded list.
        return new ArrayList<>(stuckList);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When set, every touch is taken from the child TextureView and handled by this layout.
        return interceptTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered at most once per attach and removed on detach, so repeated attaching never
        // leaves two receivers registered.
        if (netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The sticky broadcast delivered at registration is skipped, so only network
                    // changes after attaching are reported.
                    if (mediaCallback != null && !isInitialStickyBroadcast()) {
                        mediaCallback.netWorkReceiver(NetUtils.getNetType(context));
                    }
                }
            };
            try {
                getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (Exception e) {
                // On failure the receiver is dropped, so detach does not try to unregister it.
                netReceiver = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (netReceiver != null) {
            try {
                getContext().unregisterReceiver(netReceiver);
            } catch (Exception ignored) {
            }
            netReceiver = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Whichever comes second, the surface or the player, connects the two.
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            try {
                player.setSurface(null);
            } catch (Exception ignored) {
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself after the surface
        // is let go.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
