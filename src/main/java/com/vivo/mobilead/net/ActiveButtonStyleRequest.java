/*
 * Downloads an action-button resource and hands the response stream to MaterialHelper to store
 * under the request URL, returning whatever putActionButtonFile reports.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.util.Map;

import obfuscation.strings.codec.runtime.impl.StringDecoder;

public class ActiveButtonStyleRequest extends Request<Boolean> {

	private static byte[] LOCK = new byte[0];
	private static final String TAG = StringDecoder.decode(new byte[]{}, 183);
	private String mUrl;
	
	public ActiveButtonStyleRequest(String url, DataLoadListener listener) {
		super(1, url, listener);
		mUrl = url;
	}
	
	@Override
	public Boolean parseNetworkResponse(DataLoadResponse response) {
		// LOCK is static, so responses from all instances are written through MaterialHelper one
		// at a time.
		synchronized(LOCK) {
			return MaterialHelper.from().putActionButtonFile(mUrl, response.mInputStream);
		}
	}

	@Override
	public Map<String, String> getParams() {
		// No request parameters are sent.
		return null;
	}

}
