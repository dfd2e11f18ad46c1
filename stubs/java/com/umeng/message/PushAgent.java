// Stand-in for Umeng push (com.umeng.umsdk:push). The served SDK can't run under Robolectric: its classes
// (PushAgent, UMConfigure) fail the JVM's bytecode verification ("Expecting a stackmap frame") once loaded there,
// and its AAR ships ARM native libraries only. Only the members this app calls; messages reach the handlers that the
// app registers through getMessageHandler()/getNotificationClickHandler(), as the SDK hands them on.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private final Context mContext;
    private final Map<String, String> mAliases = new HashMap<>();
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler mNotificationClickHandler = new UmengNotificationClickHandler();
    private String mRegistrationId;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /** Registers the device; the callback gets the device token. */
    public void register(IUmengRegisterCallback callback) {
        if (mRegistrationId == null) {
            mRegistrationId = UUID.nameUUIDFromBytes(mContext.getPackageName().getBytes()).toString();
        }
        if (callback != null) {
            callback.onSuccess(mRegistrationId);
        }
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (mAliases) {
            mAliases.put(type, alias);
        }
        if (callBack != null) {
            callBack.onMessage(true, alias);
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean removed;
        synchronized (mAliases) {
            removed = alias.equals(mAliases.get(type));
            if (removed) {
                mAliases.remove(type);
            }
        }
        if (callBack != null) {
            callBack.onMessage(removed, alias);
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }
}
