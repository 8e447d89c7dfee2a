/*
 * Holds one app store status update: a status code and the ad's status callback id. It is built
 * either from both values directly or from the extras of a broadcast Intent.
 */
package com.vivo.mobilead.util.appstore;

import android.content.Intent;

import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2;

public class AppStoreNotifyData {

    public int status;
    public String statusCallbackID;

    public AppStoreNotifyData(int status, String statusCallbackID) {
        this.status = status;
        this.statusCallbackID = statusCallbackID;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusCallbackID() {
        return statusCallbackID;
    }

    public AppStoreNotifyData(Intent intent) {
        if (intent != null) {
            // A missing extra leaves status at 0 and the id null. A null intent leaves both fields
            // at those defaults.
            status = intent.getIntExtra(StringDecoder2.decode(
                    new byte[]{}, 132), 0);
            statusCallbackID = intent.getStringExtra(
                    StringDecoder2.decode(new byte[]{}, 130));
        }
    }


}
