package com.vivo.ad.model;

import java.io.Serializable;

/** One ad source's position of a mediation slot: its position id, priority and show weight. */
public class PositionUnit implements Serializable {
    /**
     * Plain public fields with no checks; callers set and read them directly.
     */
    public String posId;
    public int sourceType;
    public int priority;
    public float showFactor;
}
