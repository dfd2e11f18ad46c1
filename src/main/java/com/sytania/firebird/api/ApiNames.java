/*
 * Defines string constants that name requests. Most hold the exact name of an ApiMethod method,
 * but a few differ in case or spelling, and some do not map one-to-one onto a method. The class
 * holds only final values, so there is no state and no call order to keep.
 */
package com.sytania.firebird.api;

/**
 * These are compile-time constants, so classes that use them get the string copied in when
 * compiled; changing a value here means rebuilding every class that reads it.
 */
public class ApiNames {
    public static final String ADDFIREBIRDINFO = "addFirebirdInfo";
    public final static String EDIT_USER_NAME = "editUsername";

    public final static String EDIT_AVATAR = "editAvatar";
    public static final String GETFIREBIRDINFO = "getFirebirdInfo";//获取用户学分和光荣
    public final static String LOGINBYPASSWORD = "loginByPassword";//登录
    public static final String REGISTERBYMOBILE = "registerByMobile";//注册
    public final static String REGISTERBYPASSWORD = "registerByPassword";//第三方注册信息
    public final static String GET_USER_INFO = "getUserInfo";
    public static final String GETORGANIZATIONINFO = "getOrganizationInfo";//获取机构信息
    public static final String ADDORGANIZATIONINFO = "addOrganizationInfo";//添加机构信息
    /**
     * The value is lower-case "uploadpic" while the method is uploadPic, so it cannot be built
     * from the method name; an equals comparison treats the two as different.
     */
    public static final String UPLOADPIC = "uploadpic";//上传图片
    public static final String MODIFY_PASSWORD = "modifyPassword";//修改密码
    public static final String GETSMS = "getSms";//获取验证码
    public static final String GET_EDIT_SMS = "getEditSms";//编辑用户信息获取获取验证码
    public static final String GETREGISTERSMS = "getRegisterSms";//获取注册账号验证码
    public static final String THIRDBINDMOBILE = "thirdBindMobile";//第三方注册的相关信息
    public static final String GETACCESSTOKENANDOPENID = "getAccessTokenAndOpenid";//第三方登录：获取accesstoken和openid
    public static final String GETACCESSTOKENANDLOGINFORAPP = "getAccessTokenAndLoginForApp";//第三方登录：获取accesstoken并登录
    public static final String VALIDMOBILEANDCODE = "validMobileAndCode";//检查手机号和验证码
    public static final String EDITPASSWORD = "editPassword";//修改密码
    public static final String BOUND_MOBILE = "boundMobile";//绑定手机号
    public static final String GET_CLIENT_ACTIVITY_LIST = "getClientActivityList";//获取首页活动列表
    public static final String GETSUBJECTLIST = "getSubjectList";//获取专题列表
    public static final String GETBANNERLIST = "getBannerList";//获取banner广告
    public static final String ADVICEATTENTION = "adviceAttention";//建议关注我们
    public static final String GETOPERATELIST = "getOperateList";//请求运营商信息
    public final static String ATTENTIONMESSAGELIST = "attentionMessageList";//关注界面请求消息
    public final static String GETNEWFLASHLIST = "getNewFlashList";//搜索界面最新快报
    public final static String HOTMESSAGELIST = "hotMessageList";//搜索界面热门推荐
    public final static String GETSUBJECTDETAIL = "getSubjectDetail";//获取专题详细信息
    public final static String CATEGORYLIST = "categoryList";//客户端对多分类接口
    public final static String GETSEARCHLIST = "getSearchList";//获取搜索推荐词
    /**
     * Starts with a capital S, unlike the search method in ApiMethod.
     */
    public final static String SEARCH = "Search";//搜索消息
    public final static String ATTENTIONUSER = "attentionUser";//关注用户
    public final static String CATEGORYMESSAGELIST = "categoryMessageList";//热点消息列表详情分类
    public final static String GETCOMMENTSDETAIL = "getCommentsDetail";//获取评论信息
    /**
     * The three SAVELIKES constants hold different values, so calls to the one saveLikes endpoint
     * can carry distinct tags; none of them equals the endpoint name.
     */
    public final static String SAVELIKES_START = "saveLikesStart";//保存自身操作
    public final static String SAVELIKES_PRAISE = "saveLikesPraise";//保存自身操作
    public final static String SAVELIKES_SHARE = "saveLikesShare";//保存自身操作

    /**
     * Lower-case "getdetail" differs from the method name getDetail.
     */
    public final static String GETDETAIL = "getdetail";//获取消息详情
    public final static String SAVECOMMENTS = "saveComments";//保存自身评论
    public final static String ATTENTIONUSERLIST = "attentionUserList";//获取自身关注信息
    /**
     * The constant is named LOGINFORAPP but holds "loginForAppWeibo"; the QQ login has its own
     * constant below.
     */
    public final static String LOGINFORAPP = "loginForAppWeibo";//微博登录
    public final static String NOTBINDUSER = "notbindUser";//有未绑定用户信息
    public final static String GETNEWMESSAGE = "getNewMessage";//获取最新消息推送
    public final static String GETMESSAGELIST = "getMessageList";//获取消息列表学习中心使用
    public final static String LOGINFORAPPQQ = "loginForAppQQ";//qq登录
    public final static String GETCOLLECTLIST = "getCollectList";//获取消息列表,发布者preview使用
    public final static String GETOPERATIONBANNER = "getOperationBanner";//获取首页运营类型
    public final static String GETATTENTION = "getAttention";//获取关注用户
    public final static String GETMESSAGELISTBYUSER = "getMessageListByUser";//获取用户页面消息列表
    public final static String GETHOSTUSER = "getHostUser";//获取用户浏览的用户页面消息列表
    public final static String GET_CONTENT = "getContent";//获取文件内容
    /**
     * Holds the same string as GETREGISTERSMS, so the two are interchangeable and anything keyed
     * by these strings cannot tell them apart.
     */
    public final static String GET_REGISTER_SMS = "getRegisterSms";
    public final static String GETALLMESSAGE = "getAllMessage";//获取消息列表
    public final static String GAINNEWAWARD = "gainNewAward";//获取新奖品
    public final static String GETNEWAWARDLIST = "getNewAwardList";//请求新奖品列表
    public final static String PAYORDER = "payOrder";//支付订单
    /**
     * The value is spelled exactly like the ApiMethod method getAnroidVersion.
     */
    public final static String GETANROIDVERSION = "getAnroidVersion";//获取安卓版本信息
    public final static String SAVEANDUPDATE = "saveAndUpdate";//保存学码并且返回数据
}
