/*
 * Callback for background work: result on success, exception on failure, progress.
 */
package com.sytania.firebird.utils.biz;

//自定义回调
public interface CallBack{
    void onSuccess(Object result);
    void onFailed(Exception e);
    void onProgressBar(long total);
}
