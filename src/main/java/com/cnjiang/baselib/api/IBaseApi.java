package com.cnjiang.baselib.api;

import com.cnjiang.baselib.api.bean.BaseResponse;

/**
 * Callback target of every request made through ApiMethod.
 */
public interface IBaseApi {

    /**
     * The server answered with code 200.
     */
    void onNext(BaseResponse response);

    /**
     * The server answered with any other code.
     */
    void onBizError(BaseResponse response);

    /**
     * The request failed before a response envelope could be read.
     */
    void onNetError(String msg);
}
