package com.sytania.firebird.manager.update;

/**
 * Description : 回调接口类
 */

public interface ICallbackResult {
    /**
     * 回调方法
     *
     * @param object 带回参数
     */
    void onBackResult(Object object);
}
