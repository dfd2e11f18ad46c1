// Stand-in for Umeng push's message (see com.umeng.message.PushAgent): the fields this app reads, read from the
// message's JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public String after_open;
    public String url;
    public String activity;
    public int builder_id;

    public UMessage(JSONObject json) {
        display_type = json.optString("display_type", "notification");
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        custom = body.optString("custom");
        after_open = body.optString("after_open", "go_app");
        url = body.optString("url");
        activity = body.optString("activity");
        builder_id = body.optInt("builder_id");
    }
}
