/*
 * Serializes objects to JSON with a single shared default Gson.
 */
package com.loper7.base.utils;

import com.google.gson.Gson;

public class GsonUtils {
    /**
     * A default Gson omits null fields.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
