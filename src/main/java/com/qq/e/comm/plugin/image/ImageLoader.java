/*
 * A cache hit is set on the view at once. A miss becomes a low-priority GET whose callback decodes
 * the bytes on the network worker thread, stores the bitmap and posts it to the main looper. The
 * view is held weakly while the fetch runs.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;
import com.qq.e.comm.plugin.net.NetworkCallback;
import com.qq.e.comm.plugin.net.NetworkClient;
import com.qq.e.comm.plugin.net.NetworkManager;
import com.qq.e.comm.plugin.net.http.PlainRequest;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.e.comm.plugin.util.Logger;
import java.lang.ref.WeakReference;

// Loads an image URL into an ImageView (memory-cached), fetching it off the main thread.
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * LruCache counts each entry as one by default, so this keeps at most 16 bitmaps and evicts
     * the least recently used.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(16);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(final String url, ImageView iv) {
        if (TextUtils.isEmpty(url) || iv == null) return;
        Bitmap cached = cache.get(url);
        if (cached != null) {
            iv.setImageBitmap(cached);
            return;
        }
        // Weak, so a pending download does not keep a destroyed view alive.
        final WeakReference<ImageView> target = new WeakReference<>(iv);
        NetworkManager.getInstance().submit(new PlainRequest(url, Request.Method.GET, null), NetworkClient.Priority.Low,
                new NetworkCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        byte[] body = response.getBody();
                        // Any status other than 200 leaves the view unchanged without logging.
                        if (response.getStatusCode() != 200 || body == null) return;
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                        // decodeByteArray returns null for bytes that are not an image.
                        if (bitmap == null) return;
                        cache.put(url, bitmap);
                        // Views may only be touched on the main thread, so the bitmap is posted
                        // there.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageView view = target.get();
                                if (view != null) view.setImageBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onException(Exception e) {
                        Logger.log("ImageLoader", "load failed: " + url, e);
                    }
                });
    }
}
