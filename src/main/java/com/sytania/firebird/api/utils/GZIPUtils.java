package com.sytania.firebird.api.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;

/**
 * Helpers for gzip-encoded response bodies.
 */
public class GZIPUtils {

    private GZIPUtils() {
    }

    /**
     * True when the response says its body is gzip-encoded.
     */
    public static boolean isGzip(Headers headers) {
        if (headers == null) {
            return false;
        }
        String encoding = headers.get("Content-Encoding");
        return encoding != null && encoding.toLowerCase().contains("gzip");
    }

    /**
     * Inflates gzip bytes. Bytes that are not gzip data come back unchanged.
     */
    public static byte[] uncompress(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return bytes;
        }
        return out.toByteArray();
    }
}
