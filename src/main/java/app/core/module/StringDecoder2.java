/*
 * Base type for loadable modules; ad decides whether the loader keeps one.
 */
package app.core.module;

import android.content.Context;

public abstract class StringDecoder2 {
    public abstract boolean ad(Context attach);
}
