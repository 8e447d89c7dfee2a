/*
 * Fetches one ad image off the main thread and hands the result to listeners on the UI thread.
 * call() downloads the image only when MaterialHelper does not already report it as downloaded,
 * then reads the cached copy into an ImageRequestInfo as a Bitmap, a File or a byte array. call()
 * never notifies anyone itself, so the caller must pass its result to notifyAllListener or
 * notifyErrorListener. Each notify method posts one UI-thread callback per non-null listener and
 * then empties the list.
 */
package com.vivo.mobilead.util.download.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.ImageRequestInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ImageRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder;
import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2;

/*
* 执行获取imageHelper和Listener管理
* */
public class ImageRequestCallable implements Callable<ImageRequestInfo> {
    private static final String TAG = null;

    private static final int MARK_LOGO_MAX_RETRY_TIMES = 1;
    public Builder builder;
    /**
     * Vector gives synchronized add and clear, since addListener may run on a different thread
     * from the notify methods.
     */
    public List<ImageLoadLoadListener> listeners;
    public ImageRequestCallable(Builder builder) {
        this.builder = builder;
        listeners = new Vector<>();
        // A null builder listener is skipped here, but addListener accepts null, and the notify
        // loops skip such entries.
        if(builder.imageloadListener!=null){
            listeners.add(builder.imageloadListener);
        }

    }

    private void runOnUiThread(SafeRunnable runnable){
        MainHandlerManager.getInstance().runOnUIThread(runnable);
    }

    public void addListener(ImageLoadLoadListener listener){
        listeners.add(listener);
    }

    /**
     * If posting throws partway through, the exception is only logged and clear() is skipped, so
     * the remaining listeners stay registered.
     */
    public void notifyAllListener(Bitmap bitmap){
        //发送到主线程进行回调
        try {
            for(ImageLoadLoadListener listener: listeners){
                if(listener!=null){
                    runOnUiThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onSuccess(builder.imageUrl,bitmap);
                        }
                    });
                }
            }
            // Clearing is safe for callbacks already posted because each runnable captured its
            // listener. A later notify reaches only listeners added after this point.
            listeners.clear();
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 45),e.getMessage());
        }

    }
    /**
     * One of gifData and gifFile is normally null, depending on which branch call() took for the
     * API level.
     */
    public void notifyAllListener(byte[] gifData, File gifFile){
        //发送到主线程进行回调
        try {
            for(ImageLoadLoadListener listener: listeners){
                if(listener!=null){
                    runOnUiThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onSuccess(builder.imageUrl,gifData,gifFile);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 115),e.getMessage());
        }

    }

    /**
     * Unlike the success paths, this method has no try/catch, so a posting failure reaches the
     * caller and clear() does not run.
     */
    public void notifyErrorListener(final VivoAdError dataLoadError){
        //发送到主线程进行回调
        for(ImageLoadLoadListener listener: listeners){
            final ImageLoadLoadListener curListener = listener;
            if(curListener!=null){
                runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        curListener.onFail(dataLoadError);
                    }
                });
            }
        }

        listeners.clear();
    }
    @Override
    public ImageRequestInfo call() {
        // The URL is read through the builder at call time, so setImageUrl after build() still
        // changes what is fetched.
        String imgUrl = builder.imageUrl;
        //判一下这张图的下载结果是否已经在materialhelper map中
        boolean isGif = !TextUtils.isEmpty(imgUrl) && imgUrl.endsWith(StringDecoder.decode(new byte[]{}, 148));
        // A URL that is already downloaded skips the network entirely and goes straight to reading
        // the cache.
        boolean isDownload = MaterialHelper.from().isMaterialDownload(imgUrl);
        ImageRequestInfo info = new ImageRequestInfo();
        if (!isDownload) {
            ImageRequest imageRequest = new ImageRequest(imgUrl, null);
            AdHttpExecutor mHttpExecutor = new AdHttpExecutor(imageRequest);
            try {
                Object obj = mHttpExecutor.doRequest(1);
                // Any result other than ImageData is treated as success and falls through to the
                // cache read below.
                if (obj instanceof ImageRequest.ImageData) {
                    ImageRequest.ImageData imageData = (ImageRequest.ImageData) obj;
                    if(!imageData.mResult){
                        info.adError = new VivoAdError(StringDecoder.decode(new byte[]{}, 186), 40214);
                        return info;
                    }
                }
            } catch (DataLoadError e) {
                VADLog.e(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 107) + e.getMessage());
                info.adError = new VivoAdError(StringDecoder2.decode(new byte[]{}, 83), 40214);
                return info;
            }
        }
        if(!isGif){
            info.bitmap = MaterialHelper.from().getBitmap(imgUrl);
        }else{
            // On Android P and later the GIF is returned as a cached File, and on earlier versions
            // as raw bytes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.gifFile = MaterialHelper.from().getFile(imgUrl);
            }else{
                info.gifData = MaterialHelper.from().getBytes(imgUrl);
            }
        }

        return info;
    }

    public static class Builder{
        /**
         * The annotation is not enforced. A null URL makes isGif false, and it is still passed to
         * MaterialHelper and ImageRequest.
         */
        @NonNull
        private String imageUrl;
        private ImageLoadLoadListener imageloadListener;
        public Builder(@NonNull String imageUrl){
            setImageUrl(imageUrl);
        }

        /**
         * Each build() creates a new callable holding this same builder, so all such callables
         * share later URL changes.
         */
        public ImageRequestCallable build(){
            return new ImageRequestCallable(this);
        }
        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImageloadListener(ImageLoadLoadListener imageloadListener) {
            this.imageloadListener = imageloadListener;
            return this;
        }
    }
}
