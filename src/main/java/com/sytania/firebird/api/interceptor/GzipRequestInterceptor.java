/*
 * Rebuilds the body of each HTTP 200 response: it reads the whole body into memory, unzips it when
 * `GZIPUtils` finds gzip response headers, and wraps the resulting bytes in a new body with the
 * original content type, while responses with any other status pass through untouched.
 */
package com.sytania.firebird.api.interceptor;

import com.sytania.firebird.api.utils.GZIPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        //响应头为gzip时解压响应体
        if (originalResponse.code() == 200) {
            MediaType mediaType = originalResponse.body().contentType();
            // `bytes()` uses up the original body, so from here on the response can only be
            // returned through the rebuilt copy with a fresh body.
            final byte[] body = originalResponse.body().bytes();
            byte[] dataByte = null;
            if (GZIPUtils.isGzip(originalResponse.headers())) {
                dataByte = GZIPUtils.uncompress(body);
            } else {
                dataByte = body;
            }

            return originalResponse.newBuilder()
                    .body(ResponseBody.create(mediaType, dataByte))
                    .build();
        } else {
            return originalResponse;
        }


    }
}
