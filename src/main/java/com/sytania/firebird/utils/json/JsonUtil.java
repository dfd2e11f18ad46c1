package com.sytania.firebird.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts the untyped data of a response (maps and lists made by Gson) into beans and JSON trees.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * The data read again as a bean; null when there is no data or it does not fit the bean.
     */
    public static <T> T getObject(Object data, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        try {
            return GSON.fromJson(GSON.toJsonTree(data), clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    /**
     * The data (a map) as an org.json object; an empty object when it is not a map.
     */
    public static JSONObject getJsonObjectFromMap(Object map) {
        if (map != null) {
            try {
                JsonElement tree = GSON.toJsonTree(map);
                if (tree.isJsonObject()) {
                    return new JSONObject(tree.toString());
                }
            } catch (JSONException | JsonParseException e) {
                // falls through to the empty object
            }
        }
        return new JSONObject();
    }

    /**
     * The data (a list) as a Gson array; an empty array when it is not a list.
     */
    public static JsonArray getJsonArrayFromMap(Object list) {
        if (list != null) {
            JsonElement tree = GSON.toJsonTree(list);
            if (tree.isJsonArray()) {
                return tree.getAsJsonArray();
            }
        }
        return new JsonArray();
    }
}
