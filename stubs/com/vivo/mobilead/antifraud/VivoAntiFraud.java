// Stand-in for the device anti-fraud SDK that the ad SDK bundles (not served by any registry).
package com.vivo.mobilead.antifraud;

import android.content.Context;

import java.util.Set;

public class VivoAntiFraud {

    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        private Set<String> notCollect;

        public void setOrganization(String organization) { this.organization = organization; }

        public void setAppId(String appId) { this.appId = appId; }

        public void setPublicKey(String publicKey) { this.publicKey = publicKey; }

        public void setUrl(String url) { this.url = url; }

        public void setConfUrl(String confUrl) { this.confUrl = confUrl; }

        public void setNotCollect(Set<String> notCollect) { this.notCollect = notCollect; }
    }

    public interface IServerSmidCallback {
        void onSuccess(String smid);

        void onError(int code);
    }

    /** The stand-in collects nothing and reports that it did not start. */
    public static boolean create(Context context, VivoOption option) {
        return false;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
    }
}
