/*
 * Builds a request whose parameters get general information added at construction, turns them into
 * the final URL on the first getUrl call, and parses a JSON reply. For method 1 the parameters go
 * into a signed URL, encrypted when possible; for other methods selected parameters are encrypted
 * into the map and the URL stays as given. parseNetworkResponse reads the body, decrypts and
 * parses it, then passes the JSONObject to the optional BaseParser.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.VivoCipher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.codec.runtime.impl.StringDecoder;
import obfuscation.strings.codec.runtime.impl.ByteArrayStringDecoder;

public class EntityRequest extends Request {
	
	private static final String TAG = null;
	public HashMap<String, String> mParams;
	private String mRequestUrl;
	private BaseParser mBaseParser;
	
	public EntityRequest(int method, String url, HashMap<String, String> params, DataLoadListener listener, BaseParser baseParser) {
		super(method, url,  listener);
		mParams = params;
		mBaseParser = baseParser;
		// Encryption is on by default, so getUrl always tries it first.
		setNeedCiper(true);
		// A null map is replaced so the general information and the later putAll and remove calls
		// have a map to work on.
		if (mParams == null) {
			mParams = new HashMap<String, String>();
		}
		UrlHelpers.appendGreneralInfomation(mParams);
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}
	
	@Override
	public Map<String, String> getParams() {
		return mParams;
	}
	
	@Override
	public String getUrl() {
		// The result is cached in mRequestUrl, so the encryption and signing run once and later
		// calls return the same string; an empty result is rebuilt on the next call.
		if (TextUtils.isEmpty(mRequestUrl)) {
	        boolean isCiperSuccess = true;
	        VivoCipher encrypt = VivoCipher.getInstance();
	        String requestUrl = super.getUrl();
			int method = getMethod();
			// Method 1 carries the parameters in the (optionally encrypted) signed URL
	        if(method == 1){
				String oriUrl = UrlHelpers.addParams(requestUrl, mParams);
				String ciperUrl = "";
				if (isNeedCiper()) {
					try {
						ciperUrl = encrypt.toSecurityUrl(oriUrl, encrypt.generateAdvRandomKey());
					} catch (Throwable e) {
						// On failure the request falls back to the plain signed URL below instead
						// of failing.
						isCiperSuccess = false;
						VOpenLog.w(StringDecoder.decode(new byte[]{}, 38), ByteArrayStringDecoder.decode(new byte[]{}, 132) + e.getMessage());
					}
				}
				String url = "";
				if (isNeedCiper() && isCiperSuccess) {
					// With encryption the sign covers both the plain and the encrypted URL;
					// without it, only the plain URL.
					String sign = HttpUtils.makeSign(oriUrl, false, ciperUrl, false);
					url = HttpUtils.appendQueryParam(ciperUrl, ByteArrayStringDecoder.decode(new byte[]{}, 241), sign);
				} else {
					String sign = HttpUtils.makeSign(oriUrl, true, "", false);
					url = HttpUtils.appendQueryParam(oriUrl, StringDecoder.decode(new byte[]{}, 6), sign);
				}
				VADLog.d(StringDecoder.decode(new byte[]{}, 108), ByteArrayStringDecoder.decode(new byte[]{}, 100) + url);
				mRequestUrl = url;
	        }else{
	        	mRequestUrl = requestUrl;
				if (isNeedCiper()) {
					try {
						byte[] key = encrypt.generateAdvRandomKey();
						Map<String, String> ciper = encrypt.toSecurityMap(
								UrlHelpers.getNeedEncrParams(mParams, UrlHelpers.getNeedCiperKeys()), key);
						if (ciper != null && ciper.size() > 0) {
							mParams.putAll(ciper);
						}
					} catch (Throwable e) {
						// Failure is reported and isCiperSuccess cleared, so the keys below are
						// kept in the map.
						ReportManager.getInstance().sendCipherFailure(e);
						isCiperSuccess = false;
						VOpenLog.w(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 196) + e.getMessage());
					}
				}
				// This runs after the encrypted values are merged, so it sees the final map.
				HttpUtils.processUrl(mRequestUrl, mParams);
				if (isNeedCiper() && isCiperSuccess) {
					String[] needCiperKeys = UrlHelpers.getNeedCiperKeys();
					// After successful encryption, the keys from getNeedCiperKeys are dropped,
					// leaving only what toSecurityMap returned in their place.
					for(String key : needCiperKeys) {
						mParams.remove(key);
					}
				}
	        }
	        // Records whether encryption worked, for both branches.
	        setCiperSuccess(isCiperSuccess);
		}
		return mRequestUrl;
	}
	
	@Override
	public Object parseNetworkResponse(
			DataLoadResponse response) throws DataLoadError {
		try {
			// If reading fails, data stays empty, so parsing continues on an empty entity instead
			// of throwing here.
			byte[] data = new byte[0];
			try {
				data = HttpUtils.inputStreamToByteArray(response.mInputStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			String entity = new String(data, HttpUtils.parseCharset(response.mHeaders, StringDecoder.decode(new byte[]{}, 202)));
			JSONObject jo;
			try {
				entity = HttpUtils.getDecryptEntity(entity);
				jo = new JSONObject(entity);
				VADLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 103), ByteArrayStringDecoder.decode(new byte[]{}, 137) + entity);
			}catch (JSONException e) {
				VADLog.e(StringDecoder.decode(new byte[]{48, 76, 55, 75, 111, 57, 101, 117, 47, 74, 110, 111, 110, 102, 105, 76, 47, 119, 61, 61, 10}, 149), ByteArrayStringDecoder.decode(new byte[]{}, 24), e);
				throw new DataLoadError(402120, StringDecoder.decode(new byte[]{}, 32));
			}catch (Exception e) {
				VADLog.e(StringDecoder.decode(new byte[]{49, 76, 114, 79, 112, 57, 79, 113, 43, 74, 51, 115, 109, 102, 121, 80, 43, 119, 61, 61, 10}, 145), ByteArrayStringDecoder.decode(new byte[]{}, 78), e);
				throw new DataLoadError(402121, ByteArrayStringDecoder.decode(new byte[]{}, 66));
			}
			if(mBaseParser != null){
				return mBaseParser.doParseData(jo);
			}
			// With no parser, a successful parse yields null.
			return null;
		} catch (JSONException e) {
			VADLog.e(StringDecoder.decode(new byte[]{}, 200), ByteArrayStringDecoder.decode(new byte[]{}, 42), e);
		} catch (UnsupportedEncodingException e) {
			VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 181), e);
		}
		throw new DataLoadError(402121, StringDecoder.decode(new byte[]{}, 46));
	}
	
}
