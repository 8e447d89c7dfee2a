/*
 * Turns an ad-list JSON reply into a list of AdItem objects, and throws RequestException when the
 * reply is null, carries a non-success code, or lacks the array. It reads a code and a message,
 * logs both, and only code 1 goes on to build one AdItem per array element.
 */
package com.vivo.mobilead.parse;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class AdListParser extends JsonParser {

	/**
	 * sourceType and sourceId are used only to pick out the one case that clears the exit-float
	 * manager's ad flag.
	 */
	private int sourceType;
	private int sourceId;

	public AdListParser(int type, int sourceId) {
		this.sourceType = type;
		this.sourceId = sourceId;
	}

	@Override
	public Object parseData(JSONObject json) throws RequestException, JSONException {
		if (json == null) {
			throw new RequestException(402121,
					StringDecoder.decode(new byte[]{}, 184));
		}

		int code = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 70), json);
		String msg = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 66), json);
		String log = StringDecoder2.decode(new byte[]{}, 142) + code + StringDecoder.decode(new byte[]{}, 27) + msg;
		Logger.log(StringDecoder2.decode(new byte[]{}, 173), log);

		if (code != 1) {
			// Example: code 20240401 with type 5 and id 43 marks that manager as having no ad
			// before the exception is thrown, while the same code with any other pair only throws.
			if (code == 20240401 && sourceType == 5 && sourceId == 43) {
				UnifiedVivoExitFloadAdManager.from().setHasAd(false);
			}

			// The error code is mapped through ErrorCodes, and the server message is passed as the
			// default text.
			throw new RequestException(ErrorCodes.resolveErrorCode(code),
					ErrorCodes.getMessageOrDefault(code, msg));
		}

		JSONArray jsonAdList = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 70), json);
		List<AdItem> adList = new ArrayList<AdItem>();
		// An empty array yields an empty list rather than an error, and only a missing array
		// reaches the throw below.
		if (jsonAdList != null) {
			for (int i = 0; i < jsonAdList.length(); i++) {
				// getJSONObject throws JSONException when an element is not an object, which
				// aborts the whole list.
				JSONObject jsonAdItem = jsonAdList.getJSONObject(i);
				adList.add(new AdItem(jsonAdItem));
			}
			return adList;
		}

		throw new RequestException(402121,
				StringDecoder.decode(new byte[]{}, 184));
	}

}
