package app.cache.page.core.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the process-wide single-instance helpers; getInstance(Class) creates each one once.
 */
public class Base {

    private static final Map<Class<?>, Base> instances = new HashMap<>();

    public static synchronized Base getInstance(Class<? extends Base> clazz) {
        Base instance = instances.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }

    public void init() {
    }
}
