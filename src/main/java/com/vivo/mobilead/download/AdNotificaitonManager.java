/*
 * Shows one download progress notification from a lazily created singleton. init must run first to
 * store the Context and the NotificationManager, and showNotification returns silently until it
 * has. On its first run, showNotification creates the notification channel (Android O and later)
 * and a single Notification.Builder, then keeps reusing them. Each call updates the title and
 * progress bar from percent and posts under a fixed id, so the new notification replaces the
 * previous one. cancel removes it by that same id.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.jh.wxdj.vivo.R;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.util.AssetsTool;

import stringguard.lib.lib.decoder.decoder.StringDecoder;
import stringguard.lib.lib.decoder.decoder.ByteArrayStringDecoder;

public class AdNotificaitonManager {

    private static final String NOTIFICATION_COMMON_CHANNEL_ID = null;
    private static final String NOTIFICATION_SUSPEND_CHANNEL_ID = null;

    /**
     * Both notify and cancel use this id, so each update overwrites the notification already shown
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 11;
    private static volatile AdNotificaitonManager mInstance;
    private NotificationManager mNotificationManager;
    private Notification.Builder mBuilder;
    private NotificationChannel mNotificationChannel;
    private String mIconUrl;
    private Bitmap mBitmap;
    private Context mContext;

    private AdNotificaitonManager() {
    }

    /**
     * Double-checked locking: the volatile field makes other threads see a fully constructed
     * instance once it is published.
     */
    public static AdNotificaitonManager from() {
        if (mInstance == null) {
            synchronized (AdNotificaitonManager.class) {
                if (mInstance == null) {
                    mInstance = new AdNotificaitonManager();
                }
            }
        }
        return mInstance;
    }

    public void cancel() {
        // Does nothing if init has not been called yet.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * A later call replaces the stored manager and context.
     */
    public void init(Context mContext) {
        mNotificationManager = (NotificationManager) mContext.getSystemService(ByteArrayStringDecoder.decode(new byte[]{
        },229));
        this.mContext = mContext;
    }

    public void showNotification(float percent, String iconUrl) {
        if (null == mNotificationManager || null == mContext) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created once per instance; lights, vibration and sound are turned off so frequent
            // progress updates stay silent.
            if (null == mNotificationChannel) {
                // 初始化渠道
                mNotificationChannel = new NotificationChannel(ByteArrayStringDecoder.decode(new byte[]{
                }, 228),
                        ByteArrayStringDecoder.decode(new byte[]{
                }, 195),
                        NotificationManager.IMPORTANCE_DEFAULT);
                String description = ByteArrayStringDecoder.decode(new byte[]{}, 208);
                mNotificationChannel.setDescription(description);
                mNotificationChannel.enableLights(false);
                mNotificationChannel.enableVibration(false);
                mNotificationChannel.setSound(null, null);
                mNotificationManager.createNotificationChannel(mNotificationChannel);
            }
        }
        if (null == mBuilder) {
            // 初始化通知builder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder = new Notification.Builder(mContext, StringDecoder.decode(new byte[]{
                }, 255) );
            } else {
                mBuilder = new Notification.Builder(mContext);
            }
            // Neither auto-cancelled on tap nor ongoing, so the user can swipe it away.
            mBuilder.setAutoCancel(false).setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        // 设置通知属性
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(mIconUrl)) {
            mIconUrl = iconUrl;
            mBitmap = MaterialHelper.from().getBitmap(mIconUrl);
        }
        // The builder's large icon is set only on this path, when no bitmap is held; if the URL
        // lookup fails, a bitmap from the assets via AssetsTool is used instead.
        if (null == mBitmap) {
            mBitmap = MaterialHelper.from().getBitmap(mIconUrl);
            if (null == mBitmap) {
                String text = ByteArrayStringDecoder.decode(new byte[]{},226);
                mBitmap = AssetsTool.getBitmap(mContext, text);
            }
            mBuilder.setLargeIcon(mBitmap);
        }
        // 显示通知
        if (null != mBuilder && null != mNotificationManager) {
            mBuilder.setContentTitle(StringDecoder.decode(new byte[]{
            },229) + (int) percent + StringDecoder.decode(new byte[]{
            },84));
            // The int cast truncates percent, so 42.9 shows as 42 out of a maximum of 100.
            mBuilder.setProgress(100, (int) percent, false);
            // Each call builds a fresh Notification from the shared builder.
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }
}
