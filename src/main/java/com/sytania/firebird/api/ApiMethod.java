/*
 * Sends each backend request through one shared pattern. A static method takes an IBaseApi
 * callback and the request data, and turns the data into the argument that the matching
 * ApiClient.sApiCommonService call expects. It then composes the resulting stream with
 * SchedulersTransformer.io_main() and subscribes one BaseSuccessObserver and one
 * BaseNetErrorObserver, both given the same api and apiName, so whichever fires reports back with
 * the tag of its own request. The methods keep no state of their own; the static service in
 * ApiClient is the only shared object and must be non-null before any method here runs.
 */
package com.sytania.firebird.api;

import com.cnjiang.baselib.api.BaseNetErrorObserver;
import com.cnjiang.baselib.api.BaseSuccessObserver;
import com.cnjiang.baselib.api.IBaseApi;
import com.sytania.firebird.api.transform.RequestBodyTransformer;
import com.sytania.firebird.api.transform.SchedulersTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.MultipartBody;

/**
 * Request data arrives in one of several forms, and each method fixes which conversion it uses: a
 * HashMap through RequestBodyTransformer.getRequestBody, a HashMap through getJsonRequestBody, an
 * Object or MultipartBody.Part passed to the service unchanged, or no data at all. The tag also
 * comes from two places: some methods read it from the map under the key "apiName", others take it
 * as their last parameter.
 */
public class ApiMethod {

    //注册
    public static Disposable registerByMobile(IBaseApi api, HashMap map) {
        // The tag is read from the map before the body is built, e.g. a map holding apiName →
        // "registerByMobile" gives the tag "registerByMobile". If the key is missing, both
        // observers get null; a non-String value makes this cast throw ClassCastException before
        // any request is made.
        String apiName = (String) map.get("apiName");
        // The map goes whole, its apiName entry included, to getRequestBody. compose applies the
        // io_main transformer to the service's stream, and subscribe attaches the success and
        // error observers and returns the Disposable that the caller must keep if it wants to
        // cancel.
        return ApiClient.sApiCommonService
                .registerByMobile(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //登录
    public static Disposable loginByPassword(IBaseApi api, HashMap map) {
        // Same map-tag pattern as registerByMobile: the caller must put "apiName" into the map, or
        // the callback receives a null tag.
        String apiName = (String) map.get("apiName");
        // Converted with getRequestBody, not the JSON variant, like every other map-based method
        // that reads its tag from the map.
        return ApiClient.sApiCommonService
                .loginByPassword(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //第三方登录完善信息后注册
    public static Disposable registerByPassword(IBaseApi api, HashMap map) {
        // The tag comes from the map here too; a caller that passes the tag separately, as with
        // getUserInfo, has no way to do so for this method.
        String apiName = (String) map.get("apiName");
        // A failure of the request reaches only BaseNetErrorObserver; the success observer is not
        // called for it.
        return ApiClient.sApiCommonService
                .registerByPassword(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));

    }

    //获取光荣和学分
    public static Disposable getFirebirdInfo(IBaseApi api, HashMap map) {
        // Reads the tag from the map; the same map then becomes the request body.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .getFirebirdInfo(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取机构信息
    public static Disposable getOrganizationInfo(IBaseApi api, HashMap map) {
        // Tag taken from the map before conversion; a null map would throw NullPointerException
        // here, before the service is touched.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .getOrganizationInfo(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取用户信息
    public static Disposable getUserInfo(IBaseApi api, HashMap map, String apiName) {
        // Unlike the methods above, the tag is a parameter, so the map need not contain an
        // "apiName" entry; whatever the map holds goes to getRequestBody as is.
        return ApiClient.sApiCommonService
                .getUserInfo(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //编辑用户名
    public static Disposable editUsername(IBaseApi api, HashMap map, String apiName) {
        // Tag given as a parameter; the map carries only request fields.
        return ApiClient.sApiCommonService
                .editUsername(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }


    //编辑口号
    public static Disposable editSignature(IBaseApi api, HashMap map, String apiName) {
        // Same shape as editUsername: parameter tag, map converted by getRequestBody.
        return ApiClient.sApiCommonService
                .editSignature(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //编辑头像
    public static Disposable editAvatar(IBaseApi api, HashMap map, String apiName) {
        // The map is converted with getRequestBody; any image upload is a separate call through
        // uploadPic, whose result the caller must already have put into this map.
        return ApiClient.sApiCommonService
                .editAvatar(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //修改密码
    public static Disposable modifyPassword(IBaseApi api, HashMap map) {
        // Reads its tag from the map, while editPassword below also does; both convert with
        // getRequestBody, and only the service method called differs.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .modifyPassword(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取验证码
    public static Disposable getSms(IBaseApi api, HashMap map, String apiName) {
        // Parameter tag; the map becomes the body through getRequestBody.
        return ApiClient.sApiCommonService
                .getSms(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取修改信息验证码
    public static Disposable getEditSms(IBaseApi api, HashMap map, String apiName) {
        // Same pattern as getSms but calls the service's getEditSms.
        return ApiClient.sApiCommonService
                .getEditSms(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取注册验证码
    public static Disposable getRegisterSms(IBaseApi api, HashMap map) {
        // Tag read from the map under "apiName", as with the other registration requests.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .getRegisterSms(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //第三方登录,获取openid和accesstoken
    public static Disposable getAccessTokenAndOpenid(IBaseApi api, HashMap map) {
        // Map-based tag; the map goes whole into getRequestBody.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .getAccessTokenAndOpenid(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //第三方登录,获取accesstoken并登录
    public static Disposable getAccessTokenAndLoginForApp(IBaseApi api, HashMap map) {
        // Map-based tag, as in getAccessTokenAndOpenid just above.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .getAccessTokenAndLoginForApp(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //第三方注册绑定账号
    public static Disposable thirdBindMobile(IBaseApi api, HashMap map) {
        // The tag is read from the map; a missing key gives a null tag, not an exception.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .thirdBindMobile(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }


    //添加光荣和学分
    public static Disposable addFirebirdInfo(IBaseApi api, HashMap map, String apiName) {
        // addFirebirdInfo, gainNewAward, getNewAwardList, payOrder and saveAndUpdate are the only
        // methods here that convert their map with getJsonRequestBody. A method copied from one of
        // these keeps that body format rather than the getRequestBody one.
        return ApiClient.sApiCommonService
                .addFirebirdInfo(RequestBodyTransformer.getJsonRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //添加机构
    public static Disposable addOrganizationInfo(IBaseApi api, Object info, String apiName) {
        // info skips RequestBodyTransformer and goes to the service unchanged, so its form must be
        // one the service method accepts.
        return ApiClient.sApiCommonService
                .addOrganizationInfo(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //上传图片
    public static Disposable uploadPic(IBaseApi api, MultipartBody.Part picToQiniu, String apiName) {
        // The part goes to the service unchanged; building it, including its field name and
        // content, is up to the caller.
        return ApiClient.sApiCommonService
                .uploadPic(picToQiniu)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //检测手机和验证码
    public static Disposable validMobileAndCode(IBaseApi api, HashMap map) {
        // Tag comes from the map; the map goes whole to getRequestBody.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .validMobileAndCode(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //修改密码
    public static Disposable editPassword(IBaseApi api, HashMap map) {
        // Reads its tag from the map and calls the service's editPassword.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .editPassword(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //前端绑定手机号
    public static Disposable boundMobile(IBaseApi api, HashMap map) {
        // Map-based tag and getRequestBody conversion, as in editPassword.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .boundMobile(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //客户端获取首页活动列表
    public static Disposable getClientActivityList(IBaseApi api, Object info, String apiName) {
        // Object argument passed through as is; the tag is a separate parameter.
        return ApiClient.sApiCommonService
                .getClientActivityList(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取专题列表
    public static Disposable getSubjectList(IBaseApi api, Object info, String apiName) {
        // info goes straight to the service; no conversion happens in this class.
        return ApiClient.sApiCommonService
                .getSubjectList(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取广告信息
    public static Disposable getBannerList(IBaseApi api, Object info, String apiName) {
        // Same pass-through pattern as getSubjectList.
        return ApiClient.sApiCommonService
                .getBannerList(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //用户建议关注我们
    public static Disposable adviceAttention(IBaseApi api, Object info, String apiName) {
        // info passed unchanged; results come back to api under the given tag.
        return ApiClient.sApiCommonService
                .adviceAttention(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //关注界面请求消息
    public static Disposable attentionMessageList(IBaseApi api, Object info, String apiName) {
        // Pass-through of info, with the tag as a parameter.
        return ApiClient.sApiCommonService
                .attentionMessageList(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //搜索界面最新快报
    public static Disposable getNewFlashList(IBaseApi api, Object info, String apiName) {
        // Same pass-through pattern; only the service method differs.
        return ApiClient.sApiCommonService
                .getNewFlashList(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //搜索界面热门推荐
    public static Disposable hotMessageList(IBaseApi api, Object info, String apiName) {
        // info passed unchanged to hotMessageList.
        return ApiClient.sApiCommonService
                .hotMessageList(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取专题详情信息
    public static Disposable getSubjectDetail(IBaseApi api, Object info, String apiName) {
        // Pass-through; the caller supplies both the request object and the tag.
        return ApiClient.sApiCommonService
                .getSubjectDetail(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //客户端根据专题找热门消息，最新消息
    public static Disposable categoryList(IBaseApi api, Object info, String apiName) {
        // info passed through unchanged.
        return ApiClient.sApiCommonService
                .categoryList(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取搜索推荐词
    public static Disposable getSearchList(IBaseApi api, String apiName) {
        // The service call takes no argument, so apiName alone tells this result apart in the
        // callback.
        return ApiClient.sApiCommonService
                .getSearchList()
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //搜索文件消息
    public static Disposable search(IBaseApi api, Object info, String apiName) {
        // info passed unchanged; this method is named search, while its tag is whatever the caller
        // passes.
        return ApiClient.sApiCommonService
                .search(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    /**
     * Sends the map through getRequestBody and tags the result with the apiName parameter, so the
     * map needs no "apiName" entry.
     */
    public static Disposable attentionUser(IBaseApi api, HashMap map, String apiName) {
        return ApiClient.sApiCommonService
                .attentionUser(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //热点消息列表分类
    public static Disposable categoryMessageList(IBaseApi api, Object info, String apiName) {
        // Pass-through of info to categoryMessageList.
        return ApiClient.sApiCommonService
                .categoryMessageList(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取评论界面信息
    public static Disposable getCommentsDetail(IBaseApi api, Object info, String apiName) {
        // info passed unchanged; the tag is a parameter.
        return ApiClient.sApiCommonService
                .getCommentsDetail(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //保存自身对消息的点赞信息
    public static Disposable saveLikes(IBaseApi api, Object info, String apiName) {
        // All like-type calls go to this one endpoint, so the caller's apiName is the only thing
        // that tells their results apart in the callback.
        return ApiClient.sApiCommonService
                .saveLikes(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //点击消息获取详情
    public static Disposable getDetail(IBaseApi api, Object info, String apiName) {
        // Pass-through of info to getDetail.
        return ApiClient.sApiCommonService
                .getDetail(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //保存评论信息
    public static Disposable saveComments(IBaseApi api, Object info, String apiName) {
        // info passed unchanged to saveComments.
        return ApiClient.sApiCommonService
                .saveComments(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取文件内容
    public static Disposable getContent(IBaseApi api, Object info, String apiName) {
        // Pass-through; the result reaches api under the given tag.
        return ApiClient.sApiCommonService
                .getContent(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //自身关注用户信息
    public static Disposable attentionUserList(IBaseApi api, Object info, String apiName) {
        // info passed unchanged to attentionUserList.
        return ApiClient.sApiCommonService
                .attentionUserList(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }
    //app微博登录

    public static Disposable loginForAppWeibo(IBaseApi api, HashMap map, String apiName) {
        // The tag is a parameter here, unlike getAccessTokenAndLoginForApp, which reads it from
        // the map.
        return ApiClient.sApiCommonService
                .loginForAppWeibo(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //判断有未绑定的用户
    public static Disposable notbindUser(IBaseApi api, HashMap map) {
        // The tag is read from the map; the map also becomes the body.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .notbindUser(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }
    //获取最新消息推送

    public static Disposable getNewMessage(IBaseApi api, HashMap map) {
        // Map-based tag; a non-String "apiName" value throws ClassCastException here.
        String apiName = (String) map.get("apiName");
        return ApiClient.sApiCommonService
                .getNewMessage(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }
    //获取消息列表（学习中心）

    public static Disposable getMessageList(IBaseApi api, Object info, String apiName) {
        // Pass-through of info, with the tag as a parameter.
        return ApiClient.sApiCommonService
                .getMessageList(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //app QQ登录
    public static Disposable loginForAppQQ(IBaseApi api, HashMap map, String apiName) {
        // Same shape as loginForAppWeibo: parameter tag, map through getRequestBody.
        return ApiClient.sApiCommonService
                .loginForAppQQ(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }
    //获取消息列表（发布者Preview）

    public static Disposable getCollectList(IBaseApi api, Object info, String apiName) {
        // info passed unchanged to getCollectList.
        return ApiClient.sApiCommonService
                .getCollectList(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取首页运营类型
    public static Disposable getOperationBanner(IBaseApi api, HashMap map, String apiName) {
        // Parameter tag, with the map converted by getRequestBody rather than the JSON variant.
        return ApiClient.sApiCommonService
                .getOperationBanner(RequestBodyTransformer.getRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取关注用户
    public static Disposable getAttention(IBaseApi api, String apiName) {
        // No request data; the service call takes no argument.
        return ApiClient.sApiCommonService
                .getAttention()
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取用户页面消息列表
    public static Disposable getMessageListByUser(IBaseApi api, Object info, String apiName) {
        // Pass-through of info to getMessageListByUser.
        return ApiClient.sApiCommonService
                .getMessageListByUser(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取浏览的用户页面消息列表
    public static Disposable getHostUser(IBaseApi api, Object info, String apiName) {
        // info passed unchanged; the tag is a parameter.
        return ApiClient.sApiCommonService
                .getHostUser(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取消息列表
    public static Disposable getAllMessage(IBaseApi api, Object info, String apiName) {
        // Pass-through of info to getAllMessage.
        return ApiClient.sApiCommonService
                .getAllMessage(info)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取奖品
    public static Disposable gainNewAward(IBaseApi api, HashMap map, String apiName) {
        // Converted with getJsonRequestBody, like getNewAwardList below.
        return ApiClient.sApiCommonService
                .gainNewAward(RequestBodyTransformer.getJsonRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取新奖品列表
    public static Disposable getNewAwardList(IBaseApi api, HashMap map, String apiName) {
        // JSON body through getJsonRequestBody, with the tag as a parameter.
        return ApiClient.sApiCommonService
                .getNewAwardList(RequestBodyTransformer.getJsonRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //支付订单
    public static Disposable payOrder(IBaseApi api, HashMap map, String apiName) {
        // JSON body through getJsonRequestBody; the tag reaches both observers unchanged.
        return ApiClient.sApiCommonService
                .payOrder(RequestBodyTransformer.getJsonRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //获取安卓版本信息
    public static Disposable getAnroidVersion(IBaseApi api, HashMap map, String apiName) {
        // The service call takes no arguments; the result reaches the observers under apiName.
        return ApiClient.sApiCommonService
                .getAnroidVersion()
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }

    //保存学码并且返回数据
    public static Disposable saveAndUpdate(IBaseApi api, HashMap map, String apiName) {
        // JSON body through getJsonRequestBody, with the tag taken as a parameter.
        return ApiClient.sApiCommonService
                .saveAndUpdate(RequestBodyTransformer.getJsonRequestBody(map))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(api, apiName), new BaseNetErrorObserver(api, apiName));
    }
}
