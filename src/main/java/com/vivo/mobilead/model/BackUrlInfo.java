package com.vivo.mobilead.model;

import java.io.Serializable;

/** The media's back-link info, passed with an ad to the landing pages. */
public class BackUrlInfo implements Serializable {
    /**
     * Kept fixed so serialized instances still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
}
