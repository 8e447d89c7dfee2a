/*
 * Tracks download notifications keyed by download URL. show turns a hash of the URL into a
 * notification id and builds either a standard or a RemoteViews-based notification. It stores the
 * id, builder and views for that URL. onProgress and onComplete look these up to update the bar
 * and text, and they do nothing for a URL that show never registered. onComplete also records the
 * file, which getFile returns.
 */
package app.cache.page.core.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jh.wxdj.vivo.R;
import com.download.NotificationReceiver;

import java.io.File;
import java.util.HashMap;

import app.page.page.core.core.StringDecoder;
import app.page.page.core.core.TextDecoder;

public class DownloadNotificationManager {
    public Context context;
    /**
     * 通知栏显示构造器
     */
    public NotificationCompat.Builder builder;
    /**
     * 根据ID来存储需要显示通知栏的下载链接
     */
    public HashMap<String, String> notifyIds;
    /**
     * 根据下载链接关联文件
     */
    public HashMap<String, File> files;
    /**
     * 根据下载链接关联各自的通知栏构造器和自定义布局
     */
    public HashMap<String, NotificationCompat.Builder> builders;
    /**
     * Holds the custom layout per URL. When it is null, onProgress and onComplete update the
     * builder's text and bar instead.
     */
    public HashMap<String, RemoteViews> views;

    public DownloadNotificationManager(Context context) {
        // Obtains the system service by a resolved name and casts it to NotificationManager.
        notificationManager = (NotificationManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 187));
        this.context = context;
        notifyIds = new HashMap<>();
        files = new HashMap<>();
        builders = new HashMap<>();
        views = new HashMap<>();
    }

    public static DownloadNotificationManager instance;


    /**
     * The instance is created lazily. The first caller's context is kept, and contexts passed in
     * later calls are ignored.
     */
    public static DownloadNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadNotificationManager(context);
        }

        return instance;
    }

    public Notification notification;
    public RemoteViews remoteViews;
    public NotificationManager notificationManager;
    /**
     * Passed by show as both the small and the large icon resource.
     */
    public int iconRes = R.drawable.sxj;

    public void onProgress(int progress, String downloadUrl) {
        NotificationCompat.Builder builder = builders.get(downloadUrl);
        RemoteViews remoteViews = views.get(downloadUrl);
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.igy, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.w7c, View.GONE);
                // With a custom layout, the bar igy is shown, the text w7c is hidden, and progress
                // is set out of MAX_PROGRESS.
                remoteViews.setProgressBar(R.id.igy, MAX_PROGRESS, progress, false);
            } else {
                // Progress is concatenated with a suffix string. At 100 or more, the content text
                // is replaced by a completion text.
                builder.setContentText(progress + TextDecoder.decode(new byte[]{}, 113));
                builder.setProgress(MAX_PROGRESS, progress, false);
                if (progress >= 100) {
                    builder.setContentText(TextDecoder.decode(new byte[]{}, 215));
                }
            }

            String id = notifyIds.get(downloadUrl);

            if (!TextUtils.isEmpty(id)) {
                // Reposting under the same id updates the existing notification in place. A URL
                // without a stored id is not reposted.
                notificationManager.notify(Integer.parseInt(id), builder.build());
            }
        }

    }


    /**
     * @param file        应用文件
     * @param downloadUrl 下载链接 根据不同的标识，更新通知栏
     */
    public void onComplete(File file, String downloadUrl) {
        NotificationCompat.Builder builder = builders.get(downloadUrl);
        RemoteViews remoteViews = views.get(downloadUrl);
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.igy, View.GONE);
                // On completion the bar is hidden, the title view u4j gets a completion text, and
                // w7c is shown again.
                remoteViews.setTextViewText(R.id.u4j, StringDecoder.decode(new byte[]{}, 67));
                remoteViews.setViewVisibility(R.id.w7c, View.VISIBLE);
                remoteViews.setProgressBar(R.id.igy, MAX_PROGRESS, MAX_PROGRESS, false);
            } else {
                builder.setContentText(StringDecoder.decode(new byte[]{}, 219));
                builder.setProgress(MAX_PROGRESS, MAX_PROGRESS, false);
            }

            // 根据不同的标识，更新通知栏
            String id = StringDecoder.decode(new byte[]{}, 5);
            // The id starts as a fixed resolved string and is replaced only when the URL is
            // non-empty and registered in notifyIds.
            if (notifyIds != null && !TextUtils.isEmpty(downloadUrl) && notifyIds.containsKey(downloadUrl)) {
                id = notifyIds.get(downloadUrl);
            }


            if (!TextUtils.isEmpty(id)) {
                notificationManager.notify(Integer.parseInt(id), builder.build());
            }
            // The file is recorded only when a builder existed for the URL, so getFile stays null
            // otherwise.
            files.put(downloadUrl, file);

        }

    }


    /**
     * Every bar is drawn out of 100, so progress values are treated as percentages.
     */
    private static final int MAX_PROGRESS = 100;

    public void cancel(int notifyId) {
        if (notificationManager != null) {
            notificationManager.cancel(notifyId);
            notifyIds.remove(String.valueOf(notifyId));
        }
    }


    /**
     * Hash计算方法（ELF 风格）
     */
    public long hash(byte[] data) {
        int length = data.length;
        long hash = 0L;
        for (int i = 0; i < length; i++) {
            // ELF-style step: the hash is shifted left four bits and the unsigned byte is added.
            // If any bit from 28 upward is set, those bits are XORed back down by 24 places and
            // then cleared by the final XOR, which keeps the hash below 2^28. For example, {0x41,
            // 0x42} gives 0x410 + 0x42 = 0x452.
            hash = (hash << 4) + (data[i] & 0xff);
            long high = ~0xfffffffL & hash;
            if (high != 0L) {
                hash = hash ^ high >> 24 ^ high;
            }
        }
        return hash;
    }


    public void remove(String downloadUrl) {
        if (notificationManager != null) {
            // Cancels the notification stored for the URL and drops the URL's recorded file.
            String notifyId = notifyIds.get(downloadUrl);
            if (!TextUtils.isEmpty(notifyId)) {
                notificationManager.cancel(Integer.parseInt(notifyId));
                notifyIds.remove(notifyId);
            }

            files.remove(downloadUrl);
        }


    }

    public void show(String title, String content, String url, int type, int logo) {
        // A null or empty URL is ignored, so no id, builder or notification is created.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The same URL always hashes to the same id, so calling show again for a URL replaces its
        // earlier notification.
        int notifyId = toNotificationId(url);
        notifyIds.put(url, String.valueOf(notifyId));


        // 2：自定义布局；3：沿用当前构造器；其他：普通通知
        if (type == 2) {
            // For type 3, neither branch runs, and the builder field left by the previous show
            // call is reused and stored under this URL.
            builder = buildViewNotification(context, notifyId, title, content, url, iconRes, logo);
        } else if (type != 3) {
            builder = buildNotification(context, notifyId, title, content, url, iconRes, logo);
        }
        builders.put(url, builder);
        views.put(url, remoteViews);

        notification = builder.build();


        // Any notification already under this id is cancelled before the new one is posted.
        cancel(notifyId);

        notificationManager.notify(notifyId, notification);
    }


    /**
     * 创建一个简单的通知栏
     */

    public final NotificationCompat.Builder buildNotification(Context context, int notifyId, String title, String content, String url, int bitmapIcon, int smallIcon) {
        // A tap sends a broadcast to NotificationReceiver carrying the logo, the id and the URL.
        // Using notifyId as the request code with FLAG_UPDATE_CURRENT gives each URL its own
        // PendingIntent and refreshes its extras.
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(TextDecoder.decode(new byte[]{}, 101));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 51), smallIcon);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 41), notifyId);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 123), url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // On Android O and later, each notification id gets its own channel with minimum
        // importance, named by the title, with vibration and sound turned off.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notifyId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);

            // 不允许震动模式
            notificationChannel.enableVibration(false);
            //关闭提示音
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The notification is ongoing and alerts only once. The large icon is decoded from the
        // same resource as the small icon.
        return new NotificationCompat.Builder(context, String.valueOf(notifyId))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(bitmapIcon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), bitmapIcon))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }


    public final NotificationCompat.Builder buildViewNotification(Context context, int notifyId, String title, String content, String url, int bitmapIcon, int smallIcon) {
        // The ids ef4, u4j and w7c set here are the same views that onProgress and onComplete
        // update later.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.wlp);
        remoteViews.setImageViewResource(R.id.ef4, bitmapIcon);
        remoteViews.setTextViewText(R.id.u4j, title);
        remoteViews.setTextViewText(R.id.w7c, content);

        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 163));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 244), smallIcon);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 24), notifyId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 14), url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notifyId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);

            // 不允许震动模式
            notificationChannel.enableVibration(false);
            //关闭提示音
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notifyId))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(bitmapIcon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(notifyId))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), bitmapIcon))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    public final int toNotificationId(String downloadUrl) {
        long id = hash(downloadUrl.getBytes());
        // hash returns a value below 2^28, so this cast keeps it unchanged and non-negative. The
        // mask with ~0L keeps every bit.
        return (int) (id & ~0L);
    }

    public File getFile(String downloadUrl) {
        // Returns null until onComplete has recorded a file for this URL.
        return files.get(downloadUrl);
    }
}
