// Stand-in for an outside monitoring library's URL builder (no registry serves it).
package com.tencent.ams.a.a.a;

import android.content.Context;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void b(Context context, String config) {
    }

    public String a(String url) {
        return url;
    }
}
