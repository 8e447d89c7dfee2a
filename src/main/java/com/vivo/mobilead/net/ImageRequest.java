/*
 * Fetches a resource through the shared Request pipeline and saves the response stream as a local
 * material file. ImageData reports whether that save succeeded.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.util.Map;

import decoder.runtime.core.strings.impl.TextDecoder;

public class ImageRequest extends Request<ImageRequest.ImageData> {

    public ImageRequest(String url, DataLoadListener listener) {
        super(1, url, listener);
        mUrl = url;
    }

    private String mUrl;

    private static final String TAG = TextDecoder.decode(new byte[]{}, 247);

    /**
     * 将返回的数据流写入本地素材文件
     */
    @Override
    public ImageData parseNetworkResponse(DataLoadResponse response) {
        // The static LOCK is shared by all ImageRequest instances, so only one response stream is
        // written to material files at a time.
        synchronized (LOCK) {
            ImageData imageData = new ImageData();
            imageData.mResult = MaterialHelper.from().putMaterialFile(mUrl, response.mInputStream);
            return imageData;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    private static byte[] LOCK = new byte[0];

    public static class ImageData {

        public Boolean mResult;

    }

}
