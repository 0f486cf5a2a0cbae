/*
 * Process-wide static key-value store for passing an object between screens or components.
 * setValue puts the object under a string key, and getValue returns it once and removes it, so a
 * second read gets the fallback.
 */
package com.gallania.vision.utils;

import java.util.HashMap;

public class Link {
    private static HashMap<String, BasicCallback> callBacks = new HashMap<>();
    private static HashMap<String, Object> store = new HashMap<>();

    public static <TModel> void setValue(String key, TModel object){
        if (store.containsKey(key)) {
            // Remove the existing value associated with the key
            store.remove(key);
        }

        store.put(key, object);
    }

    public static boolean hasValue(String key){
        return store.containsKey(key);
    }

    public static <TModel> TModel getValue(String key) {
        return getValue(key, null);
    }

    /**
     * Reading consumes the entry: a stored null comes back as null and is removed, while a missing
     * key returns ifEmpty.
     */
    public static <TModel> TModel getValue(String key, TModel ifEmpty) {
        if (store.containsKey(key)){
            ifEmpty = (TModel) store.get(key);
            store.remove(key);
        }

        return ifEmpty;
    }
}
