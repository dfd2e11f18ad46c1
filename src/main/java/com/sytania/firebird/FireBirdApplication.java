package com.sytania.firebird;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.sytania.firebird.push.FbMessageHandler;
import com.sytania.firebird.push.FbNotificationClickHandler;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * The app's Application: keeps the instance for code that has no Context at hand and sets up the
 * libraries before any activity starts.
 */
public class FireBirdApplication extends Application {

    private static FireBirdApplication sInstance;

    public static FireBirdApplication applicationInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // utilcode tracks activities (ActivityUtils.getTopActivity, ToastUtils) through lifecycle
        // callbacks, so it must be set up before the first activity.
        Utils.init(this);
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        initPush();
    }

    /**
     * Registers for push; custom messages and notification taps go to the app's own handlers.
     */
    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new FbMessageHandler());
        pushAgent.setNotificationClickHandler(new FbNotificationClickHandler());
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.d("push device token " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Logger.d("push register failed " + errCode + " " + errDesc);
            }
        });
    }
}
