/*
 * Reads single string values from and bulk-writes rows to content providers, with URIs chosen by
 * an integer type code. Some codes append a caller-supplied suffix to a fixed base URI. Errors are
 * logged and turned into a null or false result rather than thrown.
 */
package com.vivo.mobilead.observer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import stringcodec.runtime.core.text.decode.StringDecoder;
import stringcodec.runtime.core.text.decode.StringDecoder2;

public class UriDataClient {
    private Context context;

    public UriDataClient(Context context) {
        this.context = context;
    }

    /**
     * Codes 0, 3 and 5 use a fixed URI and ignore param; 1, 2 and 4 append param, so type 1 with
     * param "x" queries the base URI followed by "x".
     */
    public String queryString(int type, String param) {
        Uri uri = null;
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoder.client(new byte[]{}, 147));
                break;
            case 1:
                uri = Uri.parse(StringDecoder.client(new byte[]{}, 236) + param);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.client(new byte[]{}, 175) + param);
                break;
            case 3:
                uri = Uri.parse(StringDecoder2.timer(new byte[]{}, 59));
                break;
            case 4:
                uri = Uri.parse(StringDecoder2.timer(new byte[]{}, 195) + param);
                break;
            case 5:
                uri = Uri.parse(StringDecoder2.timer(new byte[]{}, 67));
                break;
        }
        // Any type outside 0 to 5 leaves uri null and returns null without touching the resolver.
        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        String result = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Only the first row and a single named column are read; no rows leaves result
                    // null.
                    result = cursor.getString(cursor.getColumnIndex(StringDecoder.client(new byte[]{}, 118)));
                }
            } else {
                LogUtil.info(StringDecoder2.timer(new byte[]{}, 168), StringDecoder.client(new byte[]{}, 13));
            }
        } catch (Exception e) {
            // Exceptions from the query or the column read are caught here, and null is returned.
            LogUtil.error(StringDecoder2.timer(new byte[]{}, 195), StringDecoder.client(new byte[]{}, 235));
        } finally {
            // Closed in finally so the cursor is released on success and on error alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Only types 6 and 7 build a URI, each followed by uriSuf; any other type returns false.
     */
    public boolean bulkInsertValues(int type, String uriSuf, ContentValues[] values) {
        Uri uri = null;
        switch (type) {
            case 6:
                uri = Uri.parse(StringDecoder.client(new byte[]{}, 14) + uriSuf);
                break;
            case 7:
                uri = Uri.parse(StringDecoder.client(new byte[]{}, 202) + uriSuf);
                break;
        }
        if (uri == null) {
            return false;
        }
        boolean result;
        try {
            int num = context.getContentResolver().bulkInsert(uri, values);
            LogUtil.info(StringDecoder.client(new byte[]{}, 115), StringDecoder.client(new byte[]{}, 75) + num);
            // Success means at least one row was inserted, so a zero count is reported as failure.
            result = num != 0;
        } catch (Exception e) {
            LogUtil.error(StringDecoder.client(new byte[]{}, 204), StringDecoder2.timer(new byte[]{}, 243));
            result = false;
        }
        return result;
    }
}
