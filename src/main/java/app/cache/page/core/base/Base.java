package app.cache.page.core.base;

import app.core.lib.support.base.Singleton;

/**
 * Base of the process-wide single-instance helpers; getInstance(Class) creates each one once.
 */
public class Base {

    public static Base getInstance(Class<? extends Base> clazz) {
        return (Base) Singleton.getInstance(clazz);
    }

    /**
     * An empty hook; subclasses override it to load their state.
     */
    public void init() {
    }
}
