package com.cnjiang.baselib.api;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.functions.Consumer;
import retrofit2.HttpException;

/**
 * Receives the failure of one request (no connection, HTTP error, unreadable answer) and hands a
 * readable message to onNetError.
 */
public class BaseNetErrorObserver implements Consumer<Throwable> {

    private final IBaseApi api;

    /**
     * apiName is the request's tag; onNetError carries only the message, so it is not passed on.
     */
    public BaseNetErrorObserver(IBaseApi api, String apiName) {
        this.api = api;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (api == null || BaseSuccessObserver.gone(api)) {
            return;
        }
        api.onNetError(toMessage(throwable));
    }

    private static String toMessage(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (t instanceof HttpException) {
            return "服务器异常(" + ((HttpException) t).code() + ")";
        }
        if (t instanceof JsonParseException || t instanceof IllegalStateException) {
            return "数据解析错误";
        }
        if (t instanceof IOException) {
            return "网络异常，请稍后重试";
        }
        return t == null || t.getMessage() == null ? "未知错误" : t.getMessage();
    }
}
