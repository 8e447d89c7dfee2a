package app.core.lib.support.base;

import java.util.HashMap;
import java.util.Map;

/** Base of classes kept as one instance per class, made on first use. */
public class Singleton {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    /**
     * Synchronized so two threads never build two instances of one class. The class needs a
     * no-argument constructor.
     */
    public static synchronized Object getInstance(Class<?> cls) {
        Object instance = instances.get(cls);
        if (instance == null) {
            try {
                instance = cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // On a failed construction nothing is stored, so the next call tries again.
                throw new IllegalStateException(e);
            }
            instances.put(cls, instance);
        }
        return instance;
    }
}
