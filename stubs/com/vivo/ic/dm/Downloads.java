// Stand-in for the common download library's status table (not in the tree); codes follow the platform download provider.
package com.vivo.ic.dm;

public final class Downloads {
    private Downloads() {
    }

    public static final class Impl {
        private Impl() {
        }

        /** 190 pending, 192 running. */
        public static boolean isDownloading(int status) {
            return status == 190 || status == 192;
        }

        /** 193..196: paused by the app, waiting to retry, for a network, or for Wi-Fi. */
        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
