/*
 * A Serializable record of an id, a label and a kind.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/**
 * The id and label have setters, but kind has none, so it stays as passed to the constructor.
 */
public class ResourceItem implements Serializable{


    public ResourceItem(int id ,String label, int kind) {
        this.id = id;
        this.label = label;
        this.kind = kind;
    }

    private String label;
    private int kind;
    private int id;

    public String getLabel() {
        return label;
    }

    public int getKind() {
        return kind;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
