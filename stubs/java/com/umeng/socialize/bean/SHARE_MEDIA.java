// Stand-in for Umeng share / social sign-in (com.umeng.socialize, not served): a plain stand-in
// of a sign-in and share service; only the members this app calls.
package com.umeng.socialize.bean;

/**
 * The platforms the app signs in with or shares to.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    SINA
}
