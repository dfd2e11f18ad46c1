/*
 * Adds the logged-in user's token to each outgoing request as a "token" header before passing it
 * down the chain; when no user info is stored or the token is empty, the request goes out
 * unchanged.
 */
package com.sytania.firebird.api.interceptor;

import android.text.TextUtils;

import com.sytania.firebird.config.ConfigInfoManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//配置请求参数， 此处配置 token
public class ParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        String token = "";
        //ConfigInfoManager 保存登录用户信息, 里面包含token
        if(ConfigInfoManager.getInstance().getLoginUserInfo() != null) {
            token = ConfigInfoManager.getInstance().getLoginUserInfo().getToken();
        }
        // `addHeader` appends rather than replaces, so a request that already carries a "token"
        // header would end up with two.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().addHeader("token", token)
                    .method(request.method(), request.body())
                    .build();
        }


        return chain.proceed(request);
    }
}
