/*
 * Declares the app's HTTP endpoints for Retrofit: each method maps one POST path, resolved against
 * the base URL of the Retrofit instance, to an RxJava Observable of the shared `BaseResponse`
 * wrapper, so any typing of the payload happens on the caller's side. Request bodies come in two
 * forms: a ready-made `RequestBody` that Retrofit sends as is, or a plain `Object` that the
 * registered converter serializes. Paths have no leading slash, so they are appended to the base
 * URL's path rather than replacing it.
 */
package com.sytania.firebird.api.service;

import com.cnjiang.baselib.api.bean.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiCommonService {

    //文件上传
    @Multipart
    @POST("api/common/upload")
    Observable<BaseResponse> uploadPic(@Part MultipartBody.Part body);
    //按用户获取内容列表
    @POST("api/home/getMessageListByUser")
    Observable<BaseResponse> getMessageListByUser(@Body Object params);
    //获取我的关注用户及内容
    @POST("api/home/getAttention")
    Observable<BaseResponse> getAttention();
    //推荐关注
    @POST("api/home/adviceAttention")
    Observable<BaseResponse> adviceAttention(@Body Object params);

    // app版本校验
    @POST("appVersion/getAnroidVersion")
    Observable<BaseResponse> getAnroidVersion();
    //app版本上传
    @POST("appVersion/saveAndUpdate")
    Observable<BaseResponse> saveAndUpdate(@Body RequestBody params);
    /**
     * Takes a prebuilt `RequestBody`, so the caller picks the media type and encoding and Retrofit
     * applies no conversion.
     */
    @POST("api/users/notbindUser")
    Observable<BaseResponse> notbindUser(@Body RequestBody params);
    //获取用户信息
    @POST("api/home/getHostUser")
    Observable<BaseResponse> getHostUser(@Body Object params);
    //根据用户ID获取用户详情
    @POST("api/users/getUserInfo")
    Observable<BaseResponse> getUserInfo(@Body RequestBody params);
    //获取推荐用户及内容列表
    @POST("api/home/getContent")
    Observable<BaseResponse> getContent( @Body Object params);
    //微信登录
    @POST("api/users/weixin/getAccessTokenAndOpenid")
    Observable<BaseResponse> getAccessTokenAndOpenid(@Body RequestBody params);
    /**
     * Shares the api/users/weixin prefix with `getAccessTokenAndOpenid`; both take a raw
     * `RequestBody` whose content the caller assembles.
     */
    @POST("api/users/weixin/getAccessTokenAndLoginForApp")
    Observable<BaseResponse> getAccessTokenAndLoginForApp(@Body RequestBody params);
    // 获取用户机构名称
    @POST("api/users/getOrganizationInfo")
    Observable<BaseResponse> getOrganizationInfo(@Body RequestBody params);
    //发送注册验证码
    @POST("api/users/getRegisterSms")
    Observable<BaseResponse> getRegisterSms(@Body RequestBody params);
    // 机构注册
    @POST("api/users/addOrganizationInfo")
    Observable<BaseResponse> addOrganizationInfo(@Body Object params);
    // 获取消息列表
    @POST("api/messages/getMessageList")
    Observable<BaseResponse> getMessageList(@Body Object params);
    //获取最新消息，点赞，评论和关注
    @POST("api/messages/getNewMessage")
    Observable<BaseResponse> getNewMessage(@Body RequestBody parama);

    // 密码登陆
    @POST("api/users/loginByPassword")
    Observable<BaseResponse> loginByPassword(@Body RequestBody params);
    // 第三方账号绑定手机号
    @POST("api/users/thirdBindMobile")
    Observable<BaseResponse> thirdBindMobile(@Body RequestBody params);
    // 绑定手机号
    @POST("api/users/boundMobile")
    Observable<BaseResponse> boundMobile(@Body RequestBody params);
    // 校验输入的手机号与验证码是否匹配
    @POST("api/users/validMobileAndCode")
    Observable<BaseResponse> validMobileAndCode(@Body RequestBody params);
    // 获取短信验证码
    @POST("api/users/getSms")
    Observable<BaseResponse> getSms(@Body RequestBody params);
    //修改密码
    @POST("api/users/editPassword")
    Observable<BaseResponse> editPassword(@Body RequestBody params);
    // QQ第三方登录
    @POST("api/users/qq/loginForApp")
    Observable<BaseResponse> loginForAppQQ(@Body RequestBody params);
    // 微博第三方登录
    @POST("api/users/weibo/loginForApp")
    Observable<BaseResponse> loginForAppWeibo(@Body RequestBody params);

    // 搜索列表
    @POST("client/search/getSearchList")
    Observable<BaseResponse> getSearchList();
    // 搜索
    @POST("client/search/search")
    Observable<BaseResponse> search(@Body Object params);

    /*
     * 首页
     */
    // Banner列表
    @POST("client/banners/getBannerList")
    Observable<BaseResponse> getBannerList(@Body Object params);
    // 主题列表
    @POST("client/subject/getSubjectList")
    Observable<BaseResponse> getSubjectList(@Body Object params);
    // 主题详情
    @POST("client/subject/getSubjectDetail")
    Observable<BaseResponse> getSubjectDetail(@Body Object params);
    // 分类列表
    @POST("api/category/client/categoryClientList")
    Observable<BaseResponse> categoryList(@Body Object params);

    // 活动列表
    @POST("client/activity/getClientActivityList")
    Observable<BaseResponse> getClientActivityList(@Body Object params);

    // 分类详情列表
    @POST("api/category/client/categoryMessageList")
    Observable<BaseResponse> categoryMessageList(@Body Object params);
    //保存点评
    @POST("api/comments/saveComments")
    Observable<BaseResponse> saveComments(@Body Object params);
    // 提交 注册/忘记密码
    @POST("api/users/modifyPassword")
    Observable<BaseResponse> modifyPassword(@Body RequestBody json);

    /**
     * An `Object` body goes through Retrofit's registered converter, so a type that converter
     * cannot serialize fails when the request is built, not at compile time.
     */
    @POST("client/newsFlash/getNewFlashList")
    Observable<BaseResponse> getNewFlashList(@Body Object param);

    /**
     * This path sits under client/activity like `getClientActivityList`, not under the api/
     * prefix, but both resolve against the same base URL.
     */
    @POST("client/activity/payOrder")
    Observable<BaseResponse> payOrder(@Body RequestBody body);

    /**
     * Under Retrofit's RxJava adapter the returned Observable sends the request on subscribe, so
     * subscribing twice sends it twice.
     */
    @POST("api/likes/getCollectList")
    Observable<BaseResponse> getCollectList(@Body Object body);

    /**
     * Shares the sigin path segment with `gainNewAward`; the path string must match the server
     * route character for character.
     */
    @POST("api/sigin/getNewAwardList")
    Observable<BaseResponse> getNewAwardList(@Body RequestBody param);

    /**
     * Same route prefix as `getNewAwardList`, and likewise takes a raw `RequestBody` built by the
     * caller.
     */
    @POST("api/sigin/gainNewAward")
    Observable<BaseResponse> gainNewAward(@Body RequestBody param);

    /**
     * Unlike `getBannerList`, which hands an `Object` to the converter, this banner route expects
     * a ready `RequestBody`.
     */
    @POST("client/banners/getOperationBanner")
    Observable<BaseResponse> getOperationBanner(@Body RequestBody body);

    /**
     * Raw `RequestBody` endpoint under api/userFans, the same prefix as `attentionUserList`, which
     * takes an `Object` instead.
     */
    @POST("api/userFans/attentionUser")
    Observable<BaseResponse> attentionUser(@Body RequestBody body);

    //查询和TA点赞列表信息
    @POST("api/likes/getDetail")
    Observable<BaseResponse> getDetail(@Body Object params);
    //点赞 喜欢
    @POST("api/likes/saveLikes")
    Observable<BaseResponse> saveLikes(@Body Object params);
    //获取用户关注用户列表
    @POST("api/userFans/attentionUserList")
    Observable<BaseResponse> attentionUserList(@Body Object params);

    // 获取评论详情
    @POST("api/comments/getCommentsDetail")
    Observable<BaseResponse> getCommentsDetail(@Body Object params);


    /**
     * The `Object` body is serialized by the converter, and the reply arrives as the generic
     * `BaseResponse`, so any payload typing happens on the caller's side.
     */
    @POST("api/home/attentionMessageList")
    Observable<BaseResponse> attentionMessageList(@Body Object param);

    /**
     * The method name and path differ (`hotMessageList` vs hotMessage); Retrofit uses only the
     * annotation path, so renaming the method leaves the request unchanged.
     */
    @POST("api/home/hotMessage")
    Observable<BaseResponse> hotMessageList(@Body Object param);

    @POST("api/home/getAllMessage")
    Observable<BaseResponse> getAllMessage(@Body Object params);


    /**
     * This and the following edit routes all take a `RequestBody`, leaving content type and
     * encoding to the caller.
     */
    @POST("api/users/editSignature")
    Observable<BaseResponse> editSignature(@Body RequestBody body);

    @POST("api/users/editAvatar")
    Observable<BaseResponse> editAvatar(@Body RequestBody body);

    @POST("api/users/editUsername")
    Observable<BaseResponse> editUsername(@Body RequestBody body);

    /**
     * `getFirebirdInfo` and `addFirebirdInfo` share the api/users prefix and both take a raw
     * `RequestBody`.
     */
    @POST("api/users/getFirebirdInfo")
    Observable<BaseResponse> getFirebirdInfo(@Body RequestBody body);

    @POST("api/users/addFirebirdInfo")
    Observable<BaseResponse> addFirebirdInfo(@Body RequestBody body);

    // 发送编辑验证码
    @POST("api/users/getEditSms")
    Observable<BaseResponse> getEditSms(@Body RequestBody params);

    /**
     * The two register routes differ only in path, and Retrofit treats each one as an independent
     * POST.
     */
    @POST("api/users/registerByPassword")
    Observable<BaseResponse> registerByPassword(@Body RequestBody body);

    @POST("api/users/registerByMobile")
    Observable<BaseResponse> registerByMobile(@Body RequestBody body);

}
