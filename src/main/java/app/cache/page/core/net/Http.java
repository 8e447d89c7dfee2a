package app.cache.page.core.net;

/**
 * HTTP callback types used by Requester.
 */
public final class Http {

    public interface Callback {
        /**
         * Called once per request; a failed request arrives with code -1.
         */
        void onResponse(Response response);
    }

    private Http() {
    }
}
