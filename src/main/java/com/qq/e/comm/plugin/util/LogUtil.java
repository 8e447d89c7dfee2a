/*
 * Logs an event record, wrapped in report params under one key, only when the record is non-null
 * and RandomSampler selects this call.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportParams;

import eventrecord.model.entry.EventRecord;
import strcodec.runtime.decode.cipher.impl.StringDecoder;

public class LogUtil {
    public static void print(EventRecord cdRecord) {
        if (cdRecord != null && RandomSampler.shouldSample()) {
            Logger.log(new ReportParams().put(StringDecoder.client(new byte[]{}, 46), cdRecord.toString()).toString());
        }
    }
}
