package app.config.xml;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.core.core.codec.codec.StringDecoder;
import app.core.core.codec.codec.TextDecoder;

/**
 * Maps the SIM's operator to a code from 0 to 3, where 0 means no match.
 */
public class OperatorDetector  {

	public static int getOperatorCode(Context context) {
		int result = 0;
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 112));
		String operatorstr = mTelephonyMgr.getSimOperator();
		//先根据getSimOperator 来判断
		if (operatorstr!=null) {
			// A non-null operator string decides alone, and the serial number is never read. Codes
			// 1, 2 and 3 each match one of three prefix groups.
			if (operatorstr.startsWith(TextDecoder.decode(new byte[]{}, 77)) || operatorstr.startsWith(StringDecoder.decode(new byte[]{}, 241)) || operatorstr.startsWith(StringDecoder.decode(new byte[]{}, 21))) {
				return 1;
			} else {
				if (!operatorstr.startsWith(TextDecoder.decode(new byte[]{}, 219)) && !operatorstr.startsWith(TextDecoder.decode(new byte[]{}, 215)) && !operatorstr.startsWith(TextDecoder.decode(new byte[]{}, 242))) {
					if (!operatorstr.startsWith(TextDecoder.decode(new byte[]{}, 236)) && !operatorstr.startsWith(TextDecoder.decode(new byte[]{}, 4)) && !operatorstr.startsWith(StringDecoder.decode(new byte[]{}, 152))) {
						return 0;
					} else {
						return 3;
					}
				} else {
					return 2;
				}
			}
		} else {
			//根据getSimSerialNumber 来判断
			String simSerialNumber = mTelephonyMgr.getSimSerialNumber();
			String serialNumberPrefix = null;
			// Needs more than 6 characters after trimming, so a serial of exactly 6 characters
			// falls through to 0.
			if (simSerialNumber!=null && simSerialNumber.trim().length() > 6) {
				serialNumberPrefix = simSerialNumber.trim().substring(0, 6);
				if (serialNumberPrefix.equals(StringDecoder.decode((new byte[] { }), 209))) {
					return 1;
				} else if (serialNumberPrefix.equals(TextDecoder.decode((new byte[] { }), 97))) {
					return 2;
				}else if (serialNumberPrefix.equals(TextDecoder.decode((new byte[] { }), 121))) {
					return 3;
				}else {
					return 0;
				}
			}
		}
		// Reached only when the serial number is null or too short.
		return result;
	}
}
