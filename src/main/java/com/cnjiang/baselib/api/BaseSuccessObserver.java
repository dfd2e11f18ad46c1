package com.cnjiang.baselib.api;

import android.support.v4.app.Fragment;

import com.cnjiang.baselib.api.bean.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * Receives the server envelope of one request. It tags the response with the request's apiName,
 * then hands code 200 to onNext and any other code to onBizError.
 */
public class BaseSuccessObserver implements Consumer<BaseResponse> {

    public static final int CODE_SUCCESS = 200;

    private final IBaseApi api;
    private final String apiName;

    public BaseSuccessObserver(IBaseApi api, String apiName) {
        this.api = api;
        this.apiName = apiName;
    }

    @Override
    public void accept(BaseResponse response) throws Exception {
        if (api == null || response == null || gone(api)) {
            return;
        }
        response.setApiName(apiName);
        if (response.getCode() == CODE_SUCCESS) {
            api.onNext(response);
        } else {
            api.onBizError(response);
        }
    }

    /** A page whose view is gone (replaced or closed) takes no more answers: its views are unbound. */
    static boolean gone(IBaseApi api) {
        return api instanceof Fragment && ((Fragment) api).getView() == null;
    }
}
