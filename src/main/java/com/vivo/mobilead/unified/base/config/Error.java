/*
 * Defines the SDK's error vocabulary: prefix strings for each ad source, numeric client and server
 * error codes, matching message constants, and static helpers that rewrite codes and messages.
 * Each CodeConvert method prepends a source prefix to a raw code and reparses the result as an
 * int, falling back to the raw code when that fails. Server messages come from a SparseArray that
 * is filled on the first vivoServerMsgConvert call and then looked up by code. When no text is
 * mapped, a caller-supplied or fixed fallback is returned.
 */
package com.vivo.mobilead.unified.base.config;

import android.text.TextUtils;
import android.util.SparseArray;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.ByteArrayStringDecoder;

public class Error {

    /**
     * Prefix strings are decoded once, when the class is initialized.
     */
    public static final String VIVO_PRE = ByteArrayStringDecoder.decode(new byte[]{}, 126);
    public static final String TT_PRE = ByteArrayStringDecoder.decode(new byte[]{}, 188);
    public static final String GDT_PRE = ByteArrayStringDecoder.decode(new byte[]{}, 111);
    public static final String KS_PRE = StringDecoder.decode(new byte[]{}, 194);
    public static final String VIVO_SERVER_PRE = ByteArrayStringDecoder.decode(new byte[]{}, 1);
    public static final String VIVO_CLIENT_PRE = ByteArrayStringDecoder.decode(new byte[]{}, 131);
    public static final String VIVO_CLIENT_AD_PRE = ByteArrayStringDecoder.decode(new byte[]{}, 153);
    public static final String VIVO_CLIENT_VIDEO_PRE = StringDecoder.decode(new byte[]{}, 46);


    /**
     * Codes are the base 4021 followed by an index from 1 to 40, so index 9 gives 40219 and index
     * 10 gives 402110. All 40 values are distinct.
     */
    public interface ClientAdErrorCode {
        int INIT_ERROR = 40211;
        int CONFIG_ERROR = 40212;
        int REQUEST_TIMEOUT = 40213;
        int MATERIAL_DOWNLOAD_ERROR = 40214;
        int UNKNOWN_ERROR = 40215;
        int NET_ERROR = 40216;
        int FETCH_AD_FREQUENT = 40217;
        int NO_AD = 40218;
        int NO_MATERIAL = 40219;
        int MATERIAL_REQUEST_TIMEOUT = 402110;
        int SDK_NOT_INIT = 402111;
        int APP_STATUS_ERROR = 402112;
        int GDT_AD_EXPIRE = 402113;
        int TT_NO_AD = 402114;
        int GATHER_TIMEOUT = 402115;
        int GDT_NO_AD = 402116;
        int TT_TIMEOUT = 402117;
        int TT_NO_INIT = 402118;
        int TT_VIDEO_ERROR = 402119;
        int DATA_PARSE_ERROR = 402120;
        int DATA_PARSE_EXCEPTION = 402121;
        int NO_LOGO = 402122;
        int NO_DATA = 402123;
        int HOT_SPLASH_ERROR = 402124;
        int ICON_FREQUENCY = 402125;
        int RENDER_ERROR = 402126;
        int CIPER_ERROR = 402127;
        int UNION_VIDEO_ERROR = 402128;
        int VIVO_VIDEO_ERROR = 402129;
        int KS_NO_AD = 402130;
        int INIT_FAILED = 402131;
        int INIT_SUCCESS = 402132;
        int INIT_TIMEOUT = 402133;
        int SHOW_AD_TIMEOUT = 402134;
        int INTERACTIVE_LOAD_ERROR = 402135;
        int BIDDING_PRICE_INVALID = 402136;
        int VIVO_AD_UNABLE = 402137;
        int KS_VIDEO_ERROR = 402138;
        int WEBVIEW_SSL_ERROR = 402139;
        int REWARD_SHOW_ERROR = 402140;
    }

    /**
     * Uses the same scheme for video playback errors, with base 4022 and index 1.
     */
    public interface ClientVideoErrorCode {
        int PLAY_ERROR = 40221;
    }

    /**
     * Every constant here is null. Interface fields are implicitly public static final, so none of
     * them can be assigned at runtime.
     */
    public interface ClientAdErrorMsg {
        String INIT_ERROR = null;
        String CONFIG_ERROR = null;
        String REQUEST_TIMEOUT = null;
        String MATERIAL_DOWNLOAD_ERROR = null;
        String UNKNOWN_ERROR = null;
        String NET_ERROR = null;
        String FETCH_AD_FREQUENT = null;
        String NO_AD = null;
        String NO_MATERIAL = null;
        String MATERIAL_REQUEST_TIMEOUT = null;
        String SDK_NOT_INIT = null;
        String GATHER_TIMEOUT = null;
        String APP_STATUS_ERROR = null;
        String TT_NO_AD = null;
        String TT_NO_INIT = null;
        String TT_VIDEO_ERROR = null;
        String TT_TIMEOUT = null;
        String GDT_AD_EXPIRE = null;
        String GDT_NO_AD = null;
        String DATA_PASE_ERROR = null;
        String DATA_PARSE_EXCEPTION = null;
        String HOT_SPLASH_ERROR = null;
        String NO_LOGO = null;
        String NO_DATA = null;
        String ICON_FREQUENCY = null;
        String RENDER_ERROR = null;
        String CIPER_ERROR = null;
        String UNION_VIDEO_ERROR = null;
        String VIVO_VIDEO_ERROR = null;
        String KS_NO_AD = null;
        String INIT_FAILED = null;
        String INIT_SUCCESS = null;
        String INIT_TIMEOUT = null;
        String SHOW_AD_TIMEOUT = null;
        String INTERACTIVE_LOAD_ERROR = null;
        String BIDDING_PRICE_INVALID = null;
        String VIVO_AD_UNABLE = null;
        String KS_VIDEO_ERROR = null;
        String WEBVIEW_SSL_ERROR = null;
        String REWARD_SHOW_ERROR = null;
        String VIDEO_PLAY_STUCK_ERROR = null;
    }

    public interface ClientVideoErrorMsg {
        String PLAY_ERROR = null;
    }

    /**
     * CODE_20240401 has no entry in serverMsg, so both vivoServerMsgConvert overloads fall back
     * for it.
     */
    public interface ServerErrorCode {
        int CODE_20240401 = 20240401;
        int CODE_2 = 2;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_20001 = 20001;
        int CODE_20002 = 20002;
        int CODE_20003 = 20003;
        int CODE_20005 = 20005;
        int CODE_20006 = 20006;
        int CODE_20007 = 20007;
    }

    public interface ServerErrorMsg {
        String CODE_2 = null;
        String CODE_4 = null;
        String CODE_5 = null;
        String CODE_20001 = null;
        String CODE_20002 = null;
        String CODE_20003 = null;
        String CODE_20005 = null;
        String CODE_20006 = null;
        String CODE_20007 = null;
    }

    /**
     * Keyed by server code. It stays empty until initServerMsg runs, and that emptiness is the
     * only signal the converters use to trigger filling.
     */
    private static SparseArray<String> serverMsg = new SparseArray<>();

    /**
     * Builds the string of prefix plus decimal code and parses it. Integer.parseInt throws
     * NumberFormatException when the result is not a valid int, for example when it would exceed
     * 2147483647, and then the original code is returned.
     */
    public static int vivoServerCodeConvert(int code) {
        try {
            code = Integer.parseInt(StringDecoder.decode(new byte[]{}, 47) + code);
        } catch (Exception e) {
            // keep the unprefixed code if the prefixed one does not parse
        }
        return code;
    }

    private static void initServerMsg() {
        // CODE_20001 and CODE_20003 are filled by the identical decode call, so both codes map to
        // the same text. Because put replaces an existing key, running this again leaves the same
        // nine entries.
        serverMsg.put(ServerErrorCode.CODE_2, StringDecoder.decode(new byte[]{}, 153));
        serverMsg.put(ServerErrorCode.CODE_4, StringDecoder.decode(new byte[]{}, 101));
        serverMsg.put(ServerErrorCode.CODE_5, ByteArrayStringDecoder.decode(new byte[]{}, 12));
        serverMsg.put(ServerErrorCode.CODE_20001, StringDecoder.decode(new byte[]{}, 209));
        serverMsg.put(ServerErrorCode.CODE_20002, ByteArrayStringDecoder.decode(new byte[]{}, 104));
        serverMsg.put(ServerErrorCode.CODE_20003, StringDecoder.decode(new byte[]{}, 209));
        serverMsg.put(ServerErrorCode.CODE_20005, StringDecoder.decode(new byte[]{}, 61));
        serverMsg.put(ServerErrorCode.CODE_20006, StringDecoder.decode(new byte[]{}, 37));
        serverMsg.put(ServerErrorCode.CODE_20007, StringDecoder.decode(new byte[]{}, 131));
    }

    public static String vivoServerMsgConvert(int code, String msg) {
        // The first lookup populates the map, and later lookups skip this branch while the map is
        // non-empty.
        if (serverMsg.size() == 0) {
            initServerMsg();
        }
        String error = serverMsg.get(code);
        // TextUtils.isEmpty treats a missing entry (null) and an empty mapped string alike. Either
        // way the caller's msg is returned, and that msg may itself be null.
        if (TextUtils.isEmpty(error)) {
            return msg;
        }
        return error;
    }

    public static String vivoServerMsgConvert(int code) {
        if (serverMsg.size() == 0) {
            initServerMsg();
        }
        String error = serverMsg.get(code);
        if (TextUtils.isEmpty(error)) {
            // Unlike the two-argument overload, an unmapped code yields this fixed default text
            // instead of a caller-supplied value.
            return ByteArrayStringDecoder.decode(new byte[]{}, 141);
        }
        return error;
    }

    /**
     * Uses the same prefix-and-reparse scheme as vivoServerCodeConvert, with a different prefix
     * for each ad source.
     */
    public static int gdtCodeConvert(int code) {
        try {
            code = Integer.parseInt(ByteArrayStringDecoder.decode(new byte[]{}, 137) + code);
        } catch (Exception e) {
            // keep the unprefixed code if the prefixed one does not parse
        }
        return code;
    }

    public static int ttCodeConvert(int code) {
        try {
            code = Integer.parseInt(ByteArrayStringDecoder.decode(new byte[]{}, 115) + code);
        } catch (Exception e) {
            // keep the unprefixed code if the prefixed one does not parse
        }
        return code;
    }

    public static int kwaiCodeConvert(int code) {
        try {
            code = Integer.parseInt(StringDecoder.decode(new byte[]{}, 114) + code);
        } catch (Exception e) {
            // keep the unprefixed code if the prefixed one does not parse
        }
        return code;
    }

    /**
     * Applies the video prefix the same way, and on a parse failure the raw code comes back
     * unchanged.
     */
    public static int vivoVideoCodeConvert(int code) {
        try {
            code = Integer.parseInt(StringDecoder.decode(new byte[]{}, 189) + code);
        } catch (Exception e) {
            // keep the unprefixed code if the prefixed one does not parse
        }
        return code;
    }
}
