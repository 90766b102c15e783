/*
 * Static registry mapping generated string IDs to weak references, so an object can be passed
 * around by ID without the registry keeping it alive.
 */
package com.jalnetor.pgp;

import java.lang.ref.WeakReference;
import java.util.Map;

import com.jalnetor.commons.utils.CollectionUtils;

public class WeakObjectRegistry {
    private static Map<String, WeakReference<Object>> registry = CollectionUtils.newMap();


    public static String register(Object object) {
        String id = CollectionUtils.newId();
        WeakReference<Object> reference = new WeakReference<Object>(object);
        registry.put(id, reference);
        return id;
    }

    public static void unregister(String id) {
        registry.remove(id);
    }

    /**
     * Returns null for an unknown or unregistered ID and for an object already collected; the
     * entry itself stays until unregister.
     */
    public static <T> T lookup(String id) {
        WeakReference<Object> reference = registry.get(id);
        return reference == null ? null : (T) reference.get();
    }
}
