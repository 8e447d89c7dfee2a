package com.vivo.mobilead.model;

/** Ad event kinds and the user actions that trigger them. */
public class Constants {
    public enum AdEventType {
        LOADED, SHOW, CLICK, CLOSE, STARTPLAY, PLAYEND, SKIP, DOWNLOAD, INSTALL
    }

    public enum TriggerAction {
        CLICK, SLIDE, SHAKE, WIPE
    }
}
