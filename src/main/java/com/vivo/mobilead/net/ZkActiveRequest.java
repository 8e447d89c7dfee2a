/*
 * Downloads a material file and stores the response stream through MaterialHelper under the
 * request URL. The constructor passes method code 1 and the URL to Request and keeps the URL for
 * that storage call. parseNetworkResponse takes a size from the stream, or from a response header
 * when the stream gives 0. It returns that size together with whether storing succeeded, and it
 * sends no request parameters.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.io.IOException;
import java.util.Map;

import obfuscation.runtime.runtime.strings.strings.ByteArrayStringDecoder;
import obfuscation.runtime.runtime.strings.strings.StringDecoder;

public class ZkActiveRequest extends Request<ZkActiveRequest.ZkDataLoadResponse> {

    private String mUrl;

    public ZkActiveRequest(String url, DataLoadListener dataLoadListener) {
        super(1, url, dataLoadListener);
        mUrl = url;
    }

    private static final String TAG = StringDecoder.decode(new byte[]{}, 8);
    /**
     * This static lock is shared by all instances, so only one response across every request of
     * this type is parsed at a time.
     */
    private static byte[] LOCK=new byte[]{};

    @Override
    public ZkDataLoadResponse parseNetworkResponse(DataLoadResponse response) {
        synchronized (LOCK){
            ZkDataLoadResponse zkDataLoadResponse = new ZkDataLoadResponse();
            long extraFileSise = 0;
            if (response != null && response.mInputStream != null) {
                try {
                    // InputStream.available() is only an estimate of the bytes readable without
                    // blocking, and an IOException leaves the size at 0.
                    extraFileSise = response.mInputStream.available();

                } catch (IOException e) {
                }

            }
            zkDataLoadResponse.size = extraFileSise;
            try {
                // 流中读不到大小时，改用响应头中的长度
                if (zkDataLoadResponse.size == 0&&response!=null) {
                    Map<String, String> responseHeaders = response.mHeaders;
                    // The header is read only when the map holds the checked name. A non-numeric
                    // value makes Long.parseLong throw, which is swallowed, leaving the size at 0.
                    if(responseHeaders!=null&&responseHeaders.containsKey(ByteArrayStringDecoder.decode(new byte[]{}, 7))){
                        String length = response.mHeaders.get(StringDecoder.decode(new byte[]{}, 85));
                        if(!TextUtils.isEmpty(length)){
                            zkDataLoadResponse.size = Long.parseLong(length);
                        }
                    }
                }
            } catch (Exception e) {
            }
            // With no stream, isSuccess stays false and only the size is reported.
            if(response!=null&&response.mInputStream!=null){
                zkDataLoadResponse.isSuccess = MaterialHelper.from().putZkFileUrl(mUrl,response.mInputStream);
            }
            return zkDataLoadResponse;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    /**
     * A plain result holder. size is 0 when neither the stream nor the header gave a length.
     */
    public static class ZkDataLoadResponse {
        public long size;
        public boolean isSuccess;
    }
}
