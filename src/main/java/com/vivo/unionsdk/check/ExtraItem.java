package com.vivo.unionsdk.check;

/** A meta-data entry the template requires, with the value it must have (empty: any value). */
public class ExtraItem extends ComponentInfo {
    private final String value;

    public ExtraItem(String name, String value) {
        super(name);
        // The value is kept as given; null is not rejected.
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
