package com.sytania.firebird.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sytania.firebird.FireBirdApplication;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.main.bean.TagBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings: the logged-in user, the home tags, the search history and the update
 * reminder. Stored as JSON in SharedPreferences. Readers always get a fresh object: a logged-out
 * user is an empty bean (never null) and lists are never null and may be changed by the caller.
 */
public class ConfigInfoManager {

    private static final String PREFS_NAME = "firebird_config";
    private static final String KEY_LOGIN_USER = "login_user_info";
    private static final String KEY_MY_TAGS = "my_tag_list";
    private static final String KEY_OTHER_TAGS = "other_tag_list";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String KEY_UPDATE_VERSION = "update_version";
    private static final String KEY_SHOW_UPDATE = "show_update";

    private static volatile ConfigInfoManager sInstance;

    private final Gson mGson = new Gson();

    private ConfigInfoManager() {
    }

    public static ConfigInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (ConfigInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigInfoManager();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        Context context = FireBirdApplication.applicationInstance();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key, String def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getString(key, def);
    }

    private void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    private <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- login

    /**
     * The logged-in user; an empty bean (uid and token null) when nobody is logged in.
     */
    public UserLoginInfoBean getLoginUserInfo() {
        UserLoginInfoBean bean = fromJson(getString(KEY_LOGIN_USER, null), UserLoginInfoBean.class);
        return bean == null ? new UserLoginInfoBean() : bean;
    }

    /**
     * Saves the logged-in user; null logs out.
     */
    public void saveLoginUserInfo(UserLoginInfoBean bean) {
        putString(KEY_LOGIN_USER, bean == null ? null : mGson.toJson(bean));
    }

    // ---------------------------------------------------------------- home tags

    public List<TagBean> getMyTagList() {
        return getTagList(KEY_MY_TAGS);
    }

    public List<TagBean> getOtherTagList() {
        return getTagList(KEY_OTHER_TAGS);
    }

    public void saveMyTagList(List<TagBean> list) {
        putString(KEY_MY_TAGS, list == null ? null : mGson.toJson(new ArrayList<>(list)));
    }

    public void saveOtherTagList(List<TagBean> list) {
        putString(KEY_OTHER_TAGS, list == null ? null : mGson.toJson(new ArrayList<>(list)));
    }

    private List<TagBean> getTagList(String key) {
        List<TagBean> list = fromJson(getString(key, null), new TypeToken<ArrayList<TagBean>>() {
        }.getType());
        return list == null ? new ArrayList<TagBean>() : list;
    }

    // ---------------------------------------------------------------- search history

    public List<String> getSearchHistory() {
        List<String> list = fromJson(getString(KEY_SEARCH_HISTORY, null), new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public void saveSearchHistory(List<String> list) {
        putString(KEY_SEARCH_HISTORY, list == null ? null : mGson.toJson(new ArrayList<>(list)));
    }

    // ---------------------------------------------------------------- update reminder

    /**
     * The version the user asked not to be reminded of again; "" when none.
     */
    public String getUpdateVersion() {
        return getString(KEY_UPDATE_VERSION, "");
    }

    public void setUpdateVersion(String version) {
        putString(KEY_UPDATE_VERSION, version);
    }

    /**
     * Whether update dialogs are shown; true until the user picks "不再提醒".
     */
    public boolean isShowUpdate() {
        SharedPreferences prefs = prefs();
        return prefs == null || prefs.getBoolean(KEY_SHOW_UPDATE, true);
    }

    public void setShowUpdate(boolean show) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_SHOW_UPDATE, show).apply();
        }
    }
}
