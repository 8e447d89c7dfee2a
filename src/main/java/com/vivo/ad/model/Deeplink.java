package com.vivo.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Deeplink implements Serializable {
    public Deeplink(JSONObject jsonObject) {
    }
}
