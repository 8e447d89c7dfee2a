package com.vivo.mobilead.model;

/** Ad event kinds and the user actions that trigger them. */
public class Constants {

    /** An ad event; type is the monitor-link type the ad's third-party links are filed under. */
    public enum AdEventType {
        /**
         * The numbers are explicit, so reordering constants leaves getType unchanged. A new
         * constant needs a number of its own.
         */
        SHOW(1), CLICK(2), STARTPLAY(3), PLAYEND(4), CLOSE(5), SKIP(6), DOWNLOAD(7), INSTALL(8), LOADED(9);

        private final int type;

        AdEventType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The gesture that triggered a click. */
    public enum TriggerAction {
        /**
         * Same rule as above. CLICK is the trigger Analysis starts with.
         */
        CLICK(1), SLIDE(2), SHAKE(3), WIPE(4);

        private final int type;

        TriggerAction(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
