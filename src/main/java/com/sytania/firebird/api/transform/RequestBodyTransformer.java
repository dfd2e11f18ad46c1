package com.sytania.firebird.api.transform;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns a parameter map into a JSON request body.
 */
public class RequestBodyTransformer {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private RequestBodyTransformer() {
    }

    /**
     * A flat map of simple values as a JSON object.
     */
    public static RequestBody getRequestBody(HashMap map) {
        return RequestBody.create(JSON, GSON.toJson(map == null ? new HashMap() : map));
    }

    /**
     * A map whose values may be nested (lists of beans, maps) as a JSON object.
     */
    public static RequestBody getJsonRequestBody(HashMap map) {
        return RequestBody.create(JSON, GSON.toJson(map == null ? new HashMap() : map));
    }
}
