// Stand-in for Umeng push's alias callback holder (see PushAgent): only the members this app calls.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
