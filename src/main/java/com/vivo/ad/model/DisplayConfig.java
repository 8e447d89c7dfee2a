/*
 * Holds one display setting in public mutable fields. The only behaviour is the enabled check on
 * status.
 */
package com.vivo.ad.model;

/**
 * 展示配置实体类
 */
public class DisplayConfig {

    /**
     * Only status 1 counts as enabled, so the default -1 and every other value read as disabled.
     */
    public boolean isEnabled() {
        return status == 1;
    }

    public int count = 0;
    public int id;
    public String name;
    public double ratio = 0.0d;
    public float weight = 0.0f;
    public int status = -1;
}
