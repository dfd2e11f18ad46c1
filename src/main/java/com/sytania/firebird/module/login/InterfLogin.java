package com.sytania.firebird.module.login;

/**
 * 描述 登录接口回调
 */
public interface InterfLogin {
    /**
     * 通过AccessToken调用微信登录获取用户信息
     *
     * @param accessToken AccessToken
     * @param openid
     */
    void getAccessTokenAndLoginForApp(String accessToken, String openid);

    /**
     * 调用QQ登录
     *
     * @param accessToken AccessToken
     * @param openid
     */
    void loginForAppQQ(String accessToken, String openid);

    /**
     * 调用微博登录
     *
     * @param accessToken
     */
    void loginForAppWeibo(String accessToken, String openid);
}
