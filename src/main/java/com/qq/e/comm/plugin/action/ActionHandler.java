package com.qq.e.comm.plugin.action;

// Handles an ad's click action; ActionResult says how the last action ended.
public class ActionHandler {
    public static class ActionResult {
        private final int code;
        private final String message;

        public ActionResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            // Printed as "code:message", e.g. code 2 with "ok" gives "2:ok"; a null message prints
            // as "null".
            return code + ":" + message;
        }
    }
}
