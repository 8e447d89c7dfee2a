/*
 * Content observer that, on each change notification, asks the IdentifierIdClient it was built
 * with to reload data for the stored type and app id. If no client was given, it logs an error
 * instead.
 */
package com.vivo.mobilead.id.vivo;

import android.database.ContentObserver;

import guard.resources.strings.codec.decoder.StringDecoder;
import guard.resources.strings.codec.decoder.ByteArrayStringDecoder;

public class IdentifierIdObserver extends ContentObserver {

    private IdentifierIdClient mIdentifierIdClient;

    private static final String TAG = null;

    private int mType;

    private String mAppId;

    public IdentifierIdObserver(IdentifierIdClient identifierIdClient, int type, String appId) {
        // With a null handler, onChange is not posted to a looper and runs on the thread that
        // delivers the notification.
        super(null);
        mIdentifierIdClient = identifierIdClient;
        mType = type;
        mAppId = appId;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mIdentifierIdClient != null) {
            mIdentifierIdClient.sendMessageToDataBase(mType, mAppId);
        } else {
            IdentifierIdLog.e(
                    ByteArrayStringDecoder.decode(
                            new byte[]{}, 59),
                    StringDecoder.decode(
                            new byte[]{}, 230));
        }
    }
}
