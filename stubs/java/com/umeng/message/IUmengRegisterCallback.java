// Stand-in for Umeng push's register callback (see PushAgent): only the members this app calls.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
