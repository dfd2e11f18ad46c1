package com.sytania.firebird.utils;

import com.google.gson.Gson;

/**
 * The app's shared Gson.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * JSON text of any object; null gives "null".
     */
    public static String objToJson(Object object) {
        return GSON.toJson(object);
    }
}
