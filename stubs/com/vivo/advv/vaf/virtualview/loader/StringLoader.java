// Stand-in for the vendored VirtualView library's StringLoader: maps attribute names to ids.
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

public class StringLoader {
    private final Map<String, Integer> mIds = new HashMap<>();

    public int getStringId(String value, boolean create) {
        if (value == null) {
            return 0;
        }
        Integer id = mIds.get(value);
        if (id == null) {
            id = value.hashCode();
            if (create) {
                mIds.put(value, id);
            }
        }
        return id;
    }
}
