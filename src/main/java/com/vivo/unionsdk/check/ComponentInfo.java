/*
 * A value object holding one name, which stays fixed after construction.
 */
package com.vivo.unionsdk.check;

/** A named manifest entry (component, meta-data ...). */
public class ComponentInfo {
    private final String name;

    public ComponentInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Shown as ComponentInfo{name}, and a null name prints as "null".
        return "ComponentInfo{" + name + "}";
    }
}
