/*
 * Reads JSON text into a single bean or a list of beans with one shared Gson. Empty input and Gson
 * parse errors both come back as null, so callers only need a null check.
 */
package com.sytania.firebird.utils.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reads JSON text into beans with Gson. Null, empty or unreadable text gives null.
 */
public class JSONParseUtils {

    private static final Gson GSON = new Gson();

    private JSONParseUtils() {
    }

    public static <T> T parse(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // TypeToken.getParameterized builds List of clazz at runtime, so Gson fills the list
            // with clazz objects instead of generic maps.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
