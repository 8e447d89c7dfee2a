package com.vivo.sdkplugin.missorder;

import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the order server's answer to a delivered-orders report: its code and message. */
public class OrderReportParser extends ResponseParser {
    public final MissOrderManager manager;

    public OrderReportParser(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public DataResponse parseData(JSONObject json) throws JSONException {
        // The fully qualified name is needed because this parser shares its simple name with the
        // imported superclass.
        return new com.vivo.unionsdk.report.ResponseParser().parseData(json);
    }
}
