// Stand-in of the app's backend server (the real one can't be had): the answers of every API path
// of ApiCommonService, computed from StandInData and the request.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One method per endpoint. Every answer is an {@link Answer}: code 200 with data, or another code
 * with a message (a business error). Callers hold the server's lock.
 */
final class StandInApi {

    static final int OK = 200;
    static final int ERROR = 500;
    static final int NOT_LOGGED_IN = 401;
    /** "account does not exist" in password login (LoginPwdFragment). */
    static final int NO_ACCOUNT = 900;

    private static final long VERIFIED_MOBILE_MILLIS = 10L * StandInData.MINUTE;

    static final class Answer {
        final int code;
        final String message;
        final JsonElement data;

        Answer(int code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data == null ? JsonNull.INSTANCE : data;
        }
    }

    /** A business error, turned into an answer by {@link #handle}. */
    private static final class Biz extends RuntimeException {
        final int code;

        Biz(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: the JSON (or form) body, the token header and the user it names. */
    private static final class Req {
        final JsonObject body;
        final StandInData.User viewer;

        Req(JsonObject body, StandInData.User viewer) {
            this.body = body;
            this.viewer = viewer;
        }
    }

    private final StandInData data;
    private final SecureRandom random = new SecureRandom();

    StandInApi(StandInData data) {
        this.data = data;
    }

    /** The answer for a POST to path, or null when the path is unknown. */
    Answer handle(String path, JsonObject body, String token) {
        StandInData.User viewer = null;
        if (token != null && !token.isEmpty()) {
            String uid = data.tokens.get(token);
            viewer = uid == null ? null : data.users.get(uid);
        }
        Req r = new Req(body == null ? new JsonObject() : body, viewer);
        try {
            return route(path, r);
        } catch (Biz e) {
            return new Answer(e.code, e.getMessage(), null);
        }
    }

    /** The answer to an upload of one file already stored under name. */
    Answer uploaded(String name) {
        return ok("上传成功", new JsonPrimitive(data.baseUrl + "files/" + name));
    }

    private Answer route(String path, Req r) {
        switch (path) {
            // ---- account
            case "api/users/getSms":
            case "api/users/getRegisterSms":
                return getSms(r, false);
            case "api/users/getEditSms":
                return getSms(r, true);
            case "api/users/registerByMobile":
                return registerByMobile(r);
            case "api/users/registerByPassword":
                return registerByPassword(r);
            case "api/users/loginByPassword":
                return loginByPassword(r);
            case "api/users/weixin/getAccessTokenAndOpenid":
                return social(r, 1, str(r, "openid"));
            case "api/users/weixin/getAccessTokenAndLoginForApp":
                return social(r, 1, str(r, "openid").isEmpty() ? str(r, "code") : str(r, "openid"));
            case "api/users/qq/loginForApp":
                return social(r, 2, str(r, "id"));
            case "api/users/weibo/loginForApp":
                return social(r, 3, str(r, "id"));
            case "api/users/thirdBindMobile":
                return thirdBindMobile(r);
            case "api/users/validMobileAndCode":
                return validMobileAndCode(r);
            case "api/users/editPassword":
                return editPassword(r);
            case "api/users/modifyPassword":
                return modifyPassword(r);
            case "api/users/boundMobile":
                return boundMobile(r);
            case "api/users/getUserInfo":
                return ok(userInfo(need(r)));
            case "api/users/editUsername":
                return editUsername(r);
            case "api/users/editSignature":
                return editSignature(r);
            case "api/users/editAvatar":
                return editAvatar(r);
            case "api/users/notbindUser":
                return notbindUser(r);
            case "api/users/addFirebirdInfo":
                return addFirebirdInfo(r);
            case "api/users/addOrganizationInfo":
                return addOrganizationInfo(r);
            case "api/users/getFirebirdInfo":
                return getFirebirdInfo(r);
            case "api/users/getOrganizationInfo":
                return getOrganizationInfo(r);
            // ---- home feeds and users
            case "api/home/getAttention":
                return ok(new JsonPrimitive(r.viewer != null && !r.viewer.following.isEmpty()));
            case "api/home/adviceAttention":
                return adviceAttention(r);
            case "api/home/attentionMessageList":
                return attentionMessageList(r);
            case "api/home/hotMessage":
                return hotMessage(r);
            case "api/home/getAllMessage":
                return getAllMessage(r);
            case "api/home/getHostUser":
                return getHostUser(r);
            case "api/home/getMessageListByUser":
                return getMessageListByUser(r);
            case "api/home/getContent":
                return ok(obj("content", data.phoenixContent));
            case "api/category/client/categoryClientList":
                return categoryList();
            case "api/category/client/categoryMessageList":
                return categoryMessageList(r);
            // ---- client pages
            case "client/banners/getBannerList":
                return getBannerList(r);
            case "client/banners/getOperationBanner":
                return getOperationBanner(r);
            case "client/subject/getSubjectList":
                return getSubjectList(r);
            case "client/subject/getSubjectDetail":
                return getSubjectDetail(r);
            case "client/activity/getClientActivityList":
                return getClientActivityList(r);
            case "client/activity/payOrder":
                return payOrder(r);
            case "client/newsFlash/getNewFlashList":
                return getNewFlashList(r);
            case "client/search/getSearchList":
                return getSearchList();
            case "client/search/search":
                return search(r);
            // ---- likes, collections, comments, follows
            case "api/likes/getDetail":
                return getDetail(r);
            case "api/likes/saveLikes":
                return saveLikes(r);
            case "api/likes/getCollectList":
                return getCollectList(r);
            case "api/comments/getCommentsDetail":
                return getCommentsDetail(r);
            case "api/comments/saveComments":
                return saveComments(r);
            case "api/userFans/attentionUser":
                return attentionUser(r);
            case "api/userFans/attentionUserList":
                return attentionUserList(r);
            // ---- messages, awards, version
            case "api/messages/getNewMessage":
                return getNewMessage(r);
            case "api/messages/getMessageList":
                return getMessageList(r);
            case "api/sigin/getNewAwardList":
                return getNewAwardList(r);
            case "api/sigin/gainNewAward":
                return gainNewAward(r);
            case "appVersion/getAnroidVersion":
                return ok(versionJson());
            case "appVersion/saveAndUpdate":
                return saveAndUpdate(r);
            default:
                return null;
        }
    }

    // =============================================================================== account

    private Answer getSms(Req r, boolean registeredOnly) {
        String mobile = mobile(r, "mobile");
        if (registeredOnly && userByMobile(mobile) == null) {
            throw new Biz(ERROR, "该手机号未注册");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(random.nextInt(10));
        }
        data.smsCodes.put(mobile, code.toString());
        data.lastSms.put(mobile, code.toString());
        return ok("验证码已发送", null);
    }

    private Answer registerByMobile(Req r) {
        String mobile = mobile(r, "mobile");
        useCode(mobile, str(r, "code"));
        StandInData.User u = userByMobile(mobile);
        boolean first = u == null;
        if (first) {
            u = newUser(mobile);
        }
        return ok("登录成功", login(u, first));
    }

    private Answer registerByPassword(Req r) {
        String mobile = mobile(r, "mobile");
        String password = str(r, "password");
        checkPassword(password, password);
        useCode(mobile, str(r, "code"));
        StandInData.User u = userByMobile(mobile);
        if (u == null) {
            u = newUser(mobile);
        }
        u.password = password;
        return ok("注册成功", login(u));
    }

    private Answer loginByPassword(Req r) {
        String mobile = mobile(r, "mobile");
        String password = str(r, "password");
        if (password.isEmpty()) {
            throw new Biz(ERROR, "请输入密码");
        }
        StandInData.User u = userByMobile(mobile);
        if (u == null) {
            throw new Biz(NO_ACCOUNT, "账号不存在");
        }
        if (u.password == null || u.password.isEmpty()) {
            throw new Biz(ERROR, "该账号未设置密码，请使用验证码登录");
        }
        if (!u.password.equals(password)) {
            throw new Biz(ERROR, "密码错误");
        }
        return ok("登录成功", login(u));
    }

    /**
     * WeChat (1), QQ (2) or Weibo (3) sign-in. With a logged-in user and a uid in the body it binds
     * the identity to that user. Otherwise a bound identity logs its user in, and an unknown one
     * answers an empty uid with the identity as id, so that the app goes to phone binding.
     */
    private Answer social(Req r, int platform, String openid) {
        if (openid.isEmpty()) {
            throw new Biz(ERROR, "授权信息无效，请重试");
        }
        StandInData.User owner = userBySocial(platform, openid);
        if (r.viewer != null && !str(r, "uid").isEmpty()) {
            if (owner != null && owner != r.viewer) {
                throw new Biz(ERROR, "该" + platformName(platform) + "已绑定其他账号");
            }
            setSocial(r.viewer, platform, openid);
            return ok("绑定成功", userInfo(r.viewer));
        }
        if (owner != null) {
            return ok("登录成功", login(owner));
        }
        return ok("请绑定手机号", obj("uid", "", "token", "", "id", openid));
    }

    private Answer thirdBindMobile(Req r) {
        String mobile = mobile(r, "mobile");
        int platform = num(r, "type", 0);
        String id = str(r, "id");
        if (platform < 1 || platform > 3 || id.isEmpty()) {
            throw new Biz(ERROR, "第三方账号信息无效");
        }
        useCode(mobile, str(r, "code"));
        StandInData.User u = userByMobile(mobile);
        StandInData.User owner = userBySocial(platform, id);
        if (owner != null && owner != u) {
            throw new Biz(ERROR, "该" + platformName(platform) + "已绑定其他手机号");
        }
        boolean first = u == null;
        if (first) {
            u = newUser(mobile);
        }
        setSocial(u, platform, id);
        return ok("绑定成功", login(u, first));
    }

    private Answer validMobileAndCode(Req r) {
        String mobile = mobile(r, "mobile");
        useCode(mobile, str(r, "code"));
        data.verifiedMobiles.put(mobile, System.currentTimeMillis());
        return ok("验证成功", null);
    }

    private Answer editPassword(Req r) {
        String mobile = mobile(r, "mobile");
        Long verified = data.verifiedMobiles.get(mobile);
        if (verified == null || System.currentTimeMillis() - verified > VERIFIED_MOBILE_MILLIS) {
            throw new Biz(ERROR, "请先验证手机号");
        }
        StandInData.User u = userByMobile(mobile);
        if (u == null) {
            throw new Biz(ERROR, "该手机号未注册");
        }
        checkPassword(str(r, "password"), str(r, "confirmPassword"));
        u.password = str(r, "password");
        data.verifiedMobiles.remove(mobile);
        return ok("密码修改成功", null);
    }

    private Answer modifyPassword(Req r) {
        StandInData.User u = need(r);
        String mobile = mobile(r, "mobile");
        if (!mobile.equals(u.mobile)) {
            throw new Biz(ERROR, "手机号与当前账号不一致");
        }
        useCode(mobile, str(r, "code"));
        checkPassword(str(r, "password"), str(r, "confirmPassword"));
        u.password = str(r, "password");
        return ok("密码修改成功", null);
    }

    /** The new phone with the code that was sent to it. */
    private Answer boundMobile(Req r) {
        StandInData.User u = need(r);
        String mobile = mobile(r, "mobile");
        StandInData.User other = userByMobile(mobile);
        if (other != null && other != u) {
            throw new Biz(ERROR, "该手机号已被其他账号绑定");
        }
        useCode(mobile, str(r, "code"));
        u.mobile = mobile;
        return ok("绑定成功", null);
    }

    private Answer editUsername(Req r) {
        StandInData.User u = need(r);
        String username = str(r, "username").trim();
        if (username.isEmpty()) {
            throw new Biz(ERROR, "昵称不能为空");
        }
        if (username.length() > 16) {
            throw new Biz(ERROR, "昵称不能超过16个字");
        }
        u.username = username;
        return ok("修改成功", null);
    }

    private Answer editSignature(Req r) {
        StandInData.User u = need(r);
        String signature = str(r, "signature").trim();
        if (signature.length() > 60) {
            throw new Biz(ERROR, "描述不能超过60个字");
        }
        u.signature = signature;
        return ok("修改成功", null);
    }

    /** The app counts the avatar as changed only on the message "操作成功" (operation_is_successful). */
    private Answer editAvatar(Req r) {
        StandInData.User u = need(r);
        String avatar = str(r, "avatar");
        if (avatar.isEmpty()) {
            throw new Biz(ERROR, "头像地址不能为空");
        }
        u.avatar = avatar;
        return ok("操作成功", null);
    }

    private Answer notbindUser(Req r) {
        StandInData.User u = need(r);
        int platform = num(r, "type", 0);
        if (platform < 1 || platform > 3) {
            throw new Biz(ERROR, "解绑类型错误");
        }
        if (social(u, platform).isEmpty()) {
            throw new Biz(ERROR, "尚未绑定" + platformName(platform));
        }
        setSocial(u, platform, "");
        return ok("解绑成功", null);
    }

    private Answer addFirebirdInfo(Req r) {
        StandInData.User u = need(r);
        if (u.checkStatus == 1) {
            throw new Biz(ERROR, "认证信息审核中，请勿重复提交");
        }
        String idNumber = str(r, "idNumber");
        String realName = str(r, "realName");
        JsonElement images = r.body.get("imageList");
        if (idNumber.isEmpty() || realName.isEmpty()) {
            throw new Biz(ERROR, "请填写真实姓名和身份证号");
        }
        if (images == null || !images.isJsonArray() || images.getAsJsonArray().size() < 2) {
            throw new Biz(ERROR, "请上传身份证正反面照片");
        }
        JsonArray imageList = new JsonArray();
        for (JsonElement e : images.getAsJsonArray()) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            imageList.add(obj("flag", num(o, "flag", 0), "image", str(o, "image")));
        }
        u.firebirdInfo = obj("uid", u.uid, "realName", realName, "idNumber", idNumber, "imageList", imageList);
        u.applyType = 2;
        u.checkStatus = 1;
        return ok("提交成功，请等待审核", null);
    }

    private Answer addOrganizationInfo(Req r) {
        StandInData.User u = need(r);
        if (u.checkStatus == 1) {
            throw new Biz(ERROR, "认证信息审核中，请勿重复提交");
        }
        int type = num(r, "type", 0);
        String businessNumber = str(r, "businessNumber");
        String name = str(r, "name");
        String image = str(r, "image");
        if (type != 3 && type != 4) {
            throw new Biz(ERROR, "认证类型错误");
        }
        if (businessNumber.isEmpty() || name.isEmpty() || image.isEmpty()) {
            throw new Biz(ERROR, "请填写完整的认证信息");
        }
        u.organizationInfo.put(type, obj("uid", u.uid, "type", type, "businessNumber", businessNumber,
                "name", name, "image", image));
        u.applyType = type;
        u.checkStatus = 1;
        return ok("提交成功，请等待审核", null);
    }

    private Answer getFirebirdInfo(Req r) {
        StandInData.User u = need(r);
        if (u.firebirdInfo == null) {
            throw new Biz(ERROR, "暂无认证信息");
        }
        JsonObject info = copy(u.firebirdInfo);
        info.addProperty("checkStatus", u.applyType == 2 ? u.checkStatus : 0);
        return ok(info);
    }

    private Answer getOrganizationInfo(Req r) {
        StandInData.User u = need(r);
        int type = num(r, "type", u.applyType);
        JsonObject stored = u.organizationInfo.get(type);
        if (stored == null) {
            throw new Biz(ERROR, "暂无认证信息");
        }
        JsonObject info = copy(stored);
        info.addProperty("checkStatus", u.applyType == type ? u.checkStatus : 0);
        return ok(info);
    }

    // ========================================================================= home feeds

    private Answer adviceAttention(Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (StandInData.User u : data.users.values()) {
            if (recommendable(u) && u != r.viewer && !follows(r.viewer, u.uid)) {
                list.add(obj("uid", u.uid, "username", u.username, "avatar", u.avatar, "status", 0,
                        "signature", u.signature));
            }
        }
        return ok(page(list, r));
    }

    /**
     * Content of the users the viewer follows; when the viewer follows nobody (or nobody is
     * logged in), content of every user, to follow from.
     */
    private Answer attentionMessageList(Req r) {
        boolean following = r.viewer != null && !r.viewer.following.isEmpty();
        List<JsonElement> list = new ArrayList<>();
        for (StandInData.Item it : newestFirst()) {
            if ((it.type == 1 || it.type == 2) && data.users.containsKey(it.uid)
                    && (!following || r.viewer.following.contains(it.uid))) {
                list.add(itemJson(it, r.viewer));
            }
        }
        return ok(page(list, r));
    }

    /**
     * All content by popularity, with a subject strip (type 4) after the second row and an
     * operation slot (type 5) after the fifth.
     */
    private Answer hotMessage(Req r) {
        List<StandInData.Item> sorted = new ArrayList<>(data.items.values());
        Collections.sort(sorted, new Comparator<StandInData.Item>() {
            @Override
            public int compare(StandInData.Item a, StandInData.Item b) {
                return Integer.compare(hotness(b), hotness(a));
            }
        });
        List<JsonElement> list = new ArrayList<>();
        for (StandInData.Item it : sorted) {
            list.add(itemJson(it, r.viewer));
        }
        if (!data.subjects.isEmpty()) {
            JsonArray subjects = new JsonArray();
            for (StandInData.Subject s : data.subjects) {
                subjects.add(obj("id", String.valueOf(s.id), "title", s.title, "cover", s.cover));
            }
            list.add(Math.min(2, list.size()), obj("id", "0", "type", 4, "imagesType", 0, "title", "专题",
                    "subjects", subjects));
        }
        StandInData.Banner slot = firstOperationBanner("2");
        if (slot != null) {
            list.add(Math.min(6, list.size()), obj("id", "0", "type", 5, "imagesType", 0, "title", slot.title,
                    "banners", bannerJson(slot)));
        }
        return ok(page(list, r));
    }

    private Answer getAllMessage(Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (StandInData.Item it : newestFirst()) {
            if (it.type == 1 || it.type == 2) {
                list.add(itemJson(it, r.viewer));
            }
        }
        return ok(page(list, r));
    }

    /** Recommended users: type "1" most followed first, type "2" newest first. */
    private Answer getHostUser(Req r) {
        final boolean latest = "2".equals(str(r, "type"));
        List<StandInData.User> found = new ArrayList<>();
        for (StandInData.User u : data.users.values()) {
            if (recommendable(u) && u != r.viewer) {
                found.add(u);
            }
        }
        Collections.sort(found, new Comparator<StandInData.User>() {
            @Override
            public int compare(StandInData.User a, StandInData.User b) {
                return latest ? Long.compare(b.registerTime, a.registerTime) : Integer.compare(fans(b), fans(a));
            }
        });
        List<JsonElement> list = new ArrayList<>();
        for (StandInData.User u : found) {
            list.add(userRow(u, r.viewer));
        }
        return ok(page(list, r));
    }

    private Answer getMessageListByUser(Req r) {
        StandInData.User u = data.users.get(str(r, "uid"));
        if (u == null) {
            throw new Biz(ERROR, "用户不存在");
        }
        List<JsonElement> list = new ArrayList<>();
        for (StandInData.Item it : newestFirst()) {
            if (u.uid.equals(it.uid)) {
                list.add(itemJson(it, r.viewer));
            }
        }
        return ok(obj("uid", u.uid, "name", u.username, "username", u.username, "avatar", u.avatar,
                "signature", u.signature, "total", list.size(), "isAttention", follows(r.viewer, u.uid) ? 1 : 0,
                "fansNumber", fans(u), "pageInfo", page(list, r)));
    }

    private Answer categoryList() {
        JsonArray list = new JsonArray();
        for (StandInData.Category c : data.categories) {
            list.add(obj("categoryId", String.valueOf(c.categoryId), "categoryName", c.categoryName,
                    "categoryType", c.categoryType));
        }
        return ok(list);
    }

    private Answer categoryMessageList(Req r) {
        int categoryId = num(r, "categoryId", 0);
        List<JsonElement> list = new ArrayList<>();
        for (StandInData.Item it : newestFirst()) {
            if (it.categoryId == categoryId) {
                list.add(itemJson(it, r.viewer));
            }
        }
        return ok(page(list, r));
    }

    // ========================================================================= client pages

    private Answer getBannerList(Req r) {
        String type = str(r, "type");
        JsonArray list = new JsonArray();
        for (StandInData.Banner b : data.banners) {
            if (b.type.equals(type)) {
                list.add(bannerJson(b));
            }
        }
        return ok(list);
    }

    private Answer getOperationBanner(Req r) {
        StandInData.Banner b = firstOperationBanner(str(r, "operationType"));
        return ok(b == null ? null : bannerJson(b));
    }

    private Answer getSubjectList(Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (StandInData.Subject s : data.subjects) {
            list.add(obj("id", String.valueOf(s.id), "title", s.title, "describe", s.describe, "cover", s.cover,
                    "createTime", StandInData.formatTime(s.createTime)));
        }
        return ok(page(list, r));
    }

    private Answer getSubjectDetail(Req r) {
        int id = num(r, "id", 0);
        for (StandInData.Subject s : data.subjects) {
            if (s.id == id) {
                JsonArray events = new JsonArray();
                for (int i = 0; i < s.eventNames.size(); i++) {
                    JsonArray infos = new JsonArray();
                    for (Integer itemId : s.eventItems.get(i)) {
                        StandInData.Item it = data.items.get(itemId);
                        if (it != null) {
                            infos.add(itemJson(it, r.viewer));
                        }
                    }
                    events.add(obj("eventName", s.eventNames.get(i), "hotMessageListResponseVos", infos));
                }
                return ok(obj("id", String.valueOf(s.id), "title", s.title, "describe", s.describe,
                        "cover", s.cover, "eventArticleDetailVos", events));
            }
        }
        throw new Biz(ERROR, "专题不存在");
    }

    /** Activities of one city (cityId, e.g. 330100 Hangzhou) or of the whole country (cityId 0). */
    private Answer getClientActivityList(Req r) {
        int cityId = num(r, "cityId", 0);
        List<StandInData.Item> found = new ArrayList<>();
        for (StandInData.Item it : data.items.values()) {
            if (it.type == 3 && (cityId == 0 || it.cityId == cityId)) {
                found.add(it);
            }
        }
        Collections.sort(found, new Comparator<StandInData.Item>() {
            @Override
            public int compare(StandInData.Item a, StandInData.Item b) {
                return Long.compare(b.startTime, a.startTime);
            }
        });
        List<JsonElement> list = new ArrayList<>();
        for (StandInData.Item it : found) {
            list.add(itemJson(it, r.viewer));
        }
        return ok(page(list, r));
    }

    /** Makes an unpaid order; payType 1 answers an Alipay order string, otherwise WeChat pay info. */
    private Answer payOrder(Req r) {
        StandInData.User u = need(r);
        String ordersId = str(r, "ordersId");
        int payType = num(r, "payType", 0);
        if (ordersId.isEmpty()) {
            throw new Biz(ERROR, "订单号不能为空");
        }
        StandInData.Order order = data.orders.get(ordersId);
        if (order == null) {
            order = new StandInData.Order();
            order.ordersId = ordersId;
            order.uid = u.uid;
            order.createTime = System.currentTimeMillis();
            data.orders.put(ordersId, order);
        } else if (!order.uid.equals(u.uid)) {
            throw new Biz(ERROR, "订单不存在");
        }
        if ("paid".equals(order.status)) {
            throw new Biz(ERROR, "订单已支付");
        }
        order.payType = payType;
        order.status = "unpaid";
        String timestamp = String.valueOf(order.createTime / 1000L);
        if (payType == 1) {
            String biz = "{\"out_trade_no\":\"" + ordersId + "\",\"total_amount\":\"0.01\",\"subject\":\"火鸟活动订单\"}";
            String content = "app_id=2021000000000000&biz_content=" + urlEncode(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + urlEncode(StandInData.formatTime(order.createTime)) + "&version=1.0";
            // The sign is the MD5 hex of the order string, although the string names
            // sign_type=RSA2. Alipay itself expects an RSA signature over SHA-256, Base64-encoded
            // and made with the merchant's private key, so an Alipay client would not accept this
            // order string.
            return ok(obj("alipay", content + "&sign=" + md5(content)));
        }
        // The prepayid is built here from the order creation time in seconds and the first 10 hex
        // digits of the MD5 of ordersId. WeChat Pay instead returns a prepayid from its own
        // order-creation call.
        String prepayid = "wx" + timestamp + md5(ordersId).substring(0, 10);
        String noncestr = md5(ordersId + timestamp).substring(0, 16);
        // This is the MD5 of the sorted payment fields, upper-cased. WeChat Pay's MD5 sign also
        // appends the merchant API key ("&key=...") before hashing, and nothing is appended here.
        String sign = md5("appid=wxstandin00000000&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid=1900000109"
                + "&prepayid=" + prepayid + "&timestamp=" + timestamp).toUpperCase(Locale.ROOT);
        return ok(obj("appid", "wxstandin00000000", "partnerid", "1900000109", "prepayid", prepayid,
                "package", "Sign=WXPay", "packageValue", "Sign=WXPay", "noncestr", noncestr,
                "timestamp", timestamp, "sign", sign, "ordersId", ordersId));
    }

    private Answer getNewFlashList(Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (StandInData.News n : newsNewestFirst()) {
            list.add(newsJson(n));
        }
        return ok(page(list, r));
    }

    private Answer getSearchList() {
        JsonArray list = new JsonArray();
        for (String word : data.searchWords) {
            list.add(obj("name", word));
        }
        return ok(list);
    }

    /** type 1 articles, 2 users, 3 news flashes, 4 activities; keyword matched in the texts. */
    private Answer search(Req r) {
        String type = str(r, "type");
        String keyword = str(r, "keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonElement> list = new ArrayList<>();
        if ("2".equals(type)) {
            for (StandInData.User u : data.users.values()) {
                if (u != r.viewer && matches(keyword, u.username, u.signature)) {
                    list.add(userRow(u, r.viewer));
                }
            }
        } else if ("3".equals(type)) {
            for (StandInData.News n : newsNewestFirst()) {
                if (matches(keyword, n.title, n.content)) {
                    list.add(newsJson(n));
                }
            }
        } else {
            int itemType = "4".equals(type) ? 3 : 1;
            for (StandInData.Item it : newestFirst()) {
                if (it.type == itemType && matches(keyword, it.title, it.contentHead, authorName(it),
                        categoryName(it.categoryId), it.cityName, it.address)) {
                    list.add(itemJson(it, r.viewer));
                }
            }
        }
        return ok(page(list, r));
    }

    // ============================================================ likes, comments, follows

    private Answer getDetail(Req r) {
        StandInData.Item it = item(num(r, "id", 0));
        JsonObject o = obj("id", String.valueOf(it.id), "type", it.type, "title", it.title,
                "contentHead", it.contentHead, "image", it.images.isEmpty() ? "" : it.images.get(0),
                "isLike", r.viewer != null && it.likedBy.contains(r.viewer.uid),
                "isCollect", r.viewer != null && it.collectedBy.contains(r.viewer.uid),
                "likeNumber", it.likeNumber + it.likedBy.size(),
                "collectNumber", it.collectNumber + it.collectedBy.size(),
                "transmitNumber", it.transmitNumber,
                "commentNumber", commentCount(it.id));
        return ok(o);
    }

    /** flag 1 like, 2 collect, 3 share; isDelete 1 takes a like or collection back. */
    private Answer saveLikes(Req r) {
        StandInData.User u = need(r);
        StandInData.Item it = item(num(r, "belongId", 0));
        int flag = num(r, "flag", 0);
        boolean delete = num(r, "isDelete", 0) == 1;
        switch (flag) {
            case 1:
                if (delete) {
                    it.likedBy.remove(u.uid);
                    return ok("已取消点赞", null);
                }
                it.likedBy.add(u.uid);
                return ok("点赞成功", null);
            case 2:
                if (delete) {
                    it.collectedBy.remove(u.uid);
                    u.collects.remove(it.id);
                    return ok("已取消收藏", null);
                }
                it.collectedBy.add(u.uid);
                u.collects.remove(it.id);
                u.collects.add(it.id);
                return ok("收藏成功", null);
            case 3:
                it.sharedBy.add(u.uid);
                it.transmitNumber++;
                return ok("分享成功", null);
            default:
                throw new Biz(ERROR, "操作类型错误");
        }
    }

    private Answer getCollectList(Req r) {
        StandInData.User u = need(r);
        int type = num(r, "type", 1);
        List<Integer> ids = new ArrayList<>(u.collects);
        Collections.reverse(ids);
        List<JsonElement> list = new ArrayList<>();
        for (Integer id : ids) {
            StandInData.Item it = data.items.get(id);
            if (it != null && it.type == type) {
                list.add(itemJson(it, u));
            }
        }
        return ok(page(list, r));
    }

    /** Comments of one content, newest first; each carries its replies, oldest first. */
    private Answer getCommentsDetail(Req r) {
        StandInData.Item it = item(num(r, "id", 0));
        JsonArray list = new JsonArray();
        for (int i = data.comments.size() - 1; i >= 0; i--) {
            StandInData.Comment c = data.comments.get(i);
            if (c.itemId == it.id && c.parentId == 0) {
                JsonObject o = commentJson(c);
                JsonArray replies = new JsonArray();
                for (StandInData.Comment reply : data.comments) {
                    if (reply.parentId == c.id) {
                        replies.add(commentJson(reply));
                    }
                }
                o.add("commentsDetailVos", replies);
                list.add(o);
            }
        }
        return ok(list);
    }

    /** id 0 comments on the content; a comment id replies to it (the reply hangs under its comment). */
    private Answer saveComments(Req r) {
        StandInData.User u = need(r);
        StandInData.Item it = item(num(r, "belongId", 0));
        String content = str(r, "content").trim();
        if (content.isEmpty()) {
            throw new Biz(ERROR, "请输入评论内容");
        }
        int target = num(r, "id", 0);
        StandInData.Comment to = null;
        if (target != 0) {
            for (StandInData.Comment each : data.comments) {
                if (each.id == target && each.itemId == it.id) {
                    to = each;
                }
            }
            if (to == null) {
                throw new Biz(ERROR, "评论不存在");
            }
        }
        StandInData.Comment c = new StandInData.Comment();
        c.id = data.nextCommentId++;
        c.itemId = it.id;
        c.uid = u.uid;
        c.content = content;
        c.createTime = System.currentTimeMillis();
        c.parentId = to == null ? 0 : to.parentId == 0 ? to.id : to.parentId;
        c.replyUid = to == null ? "" : to.uid;
        data.comments.add(c);
        JsonObject o = commentJson(c);
        o.add("commentsDetailVos", new JsonArray());
        return ok("评论成功", o);
    }

    /** status 1 follows, 0 unfollows; without a status it toggles. */
    private Answer attentionUser(Req r) {
        StandInData.User u = need(r);
        String target = str(r, "attentionUid");
        if (!data.users.containsKey(target)) {
            throw new Biz(ERROR, "用户不存在");
        }
        if (target.equals(u.uid)) {
            throw new Biz(ERROR, "不能关注自己");
        }
        int status = r.body.has("status") ? num(r, "status", 0) : (u.following.contains(target) ? 0 : 1);
        if (status == 1) {
            u.following.add(target);
            return ok("关注成功", obj("status", 1));
        }
        u.following.remove(target);
        return ok("已取消关注", obj("status", 0));
    }

    private Answer attentionUserList(Req r) {
        StandInData.User u = need(r);
        List<String> uids = new ArrayList<>(u.following);
        Collections.reverse(uids);
        List<JsonElement> list = new ArrayList<>();
        for (String uid : uids) {
            StandInData.User f = data.users.get(uid);
            if (f != null) {
                list.add(obj("uid", f.uid, "username", f.username, "avatar", f.avatar, "signature", f.signature,
                        "status", 1));
            }
        }
        return ok(page(list, r));
    }

    // ============================================================== messages, awards, version

    /** flag: the logged-in user has unread messages; messagesEntity: the newest message. */
    private Answer getNewMessage(Req r) {
        boolean unread = false;
        StandInData.Message newest = null;
        for (StandInData.Message m : data.messages) {
            if (newest == null || m.createTime > newest.createTime) {
                newest = m;
            }
            if (r.viewer != null && !m.readBy.contains(r.viewer.uid)) {
                unread = true;
            }
        }
        return ok(obj("flag", unread, "messagesEntity", newest == null ? null : messageJson(newest, r.viewer)));
    }

    /** One page of messages of a type, newest first; the page is marked read for the viewer. */
    private Answer getMessageList(Req r) {
        int type = num(r, "type", 1);
        List<StandInData.Message> found = new ArrayList<>();
        for (StandInData.Message m : data.messages) {
            if (m.type == type) {
                found.add(m);
            }
        }
        Collections.sort(found, new Comparator<StandInData.Message>() {
            @Override
            public int compare(StandInData.Message a, StandInData.Message b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        int pageNum = Math.max(1, num(r, "page", 1));
        int pageSize = pageSize(r);
        List<JsonElement> list = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            StandInData.Message m = found.get(i);
            list.add(messageJson(m, r.viewer));
            if (r.viewer != null && i >= (pageNum - 1) * pageSize && i < pageNum * pageSize) {
                m.readBy.add(r.viewer.uid);
            }
        }
        return ok(page(list, r));
    }

    private Answer getNewAwardList(Req r) {
        StandInData.User u = need(r);
        String today = StandInData.formatDay(System.currentTimeMillis());
        boolean signedToday = today.equals(u.lastSignDay);
        int streak = currentStreak(u, today);
        int todaySlot = signedToday ? streak - 1 : streak;
        JsonArray list = new JsonArray();
        for (int i = 0; i < data.awards.size(); i++) {
            list.add(awardJson(data.awards.get(i), i < streak, i == todaySlot));
        }
        return ok(obj("popup", !signedToday, "newAwardConfigVos", list));
    }

    /** Claims today's award: points are added, an item goes into the user's bag. */
    private Answer gainNewAward(Req r) {
        StandInData.User u = need(r);
        String today = StandInData.formatDay(System.currentTimeMillis());
        if (today.equals(u.lastSignDay)) {
            throw new Biz(ERROR, "今天已经签到过了");
        }
        int slot = currentStreak(u, today);
        if (slot >= data.awards.size()) {
            throw new Biz(ERROR, "签到奖励已领完");
        }
        StandInData.Award a = data.awards.get(slot);
        if (a.intgralType == 1) {
            u.integral += a.integral;
        } else {
            Integer count = u.goods.get(a.goodsSysResource);
            u.goods.put(a.goodsSysResource, count == null ? 1 : count + 1);
        }
        u.signStreak = slot + 1;
        u.lastSignDay = today;
        return ok("签到成功", awardJson(a, true, true));
    }

    private Answer saveAndUpdate(Req r) {
        String[] keys = {"apkFileUrl", "client", "newVersion", "updateLog"};
        for (String key : keys) {
            if (r.body.has(key)) {
                data.version.addProperty(key, str(r, key));
            }
        }
        if (r.body.has("isForced")) {
            data.version.addProperty("isForced", num(r, "isForced", 0));
        }
        if (r.body.has("verCode")) {
            data.version.addProperty("verCode", num(r, "verCode", 0));
        }
        return ok("保存成功", versionJson());
    }

    // ============================================================================== helpers

    private JsonObject versionJson() {
        JsonObject o = copy(data.version);
        if (!o.has("apkFileUrl")) {
            o.addProperty("apkFileUrl", data.baseUrl + "files/app-" + o.get("newVersion").getAsString() + ".apk");
        }
        return o;
    }

    private StandInData.User need(Req r) {
        if (r.viewer == null) {
            throw new Biz(NOT_LOGGED_IN, "请先登录");
        }
        return r.viewer;
    }

    private JsonObject login(StandInData.User u) {
        return login(u, false);
    }

    /** The login answer; first is true only when this login made the account (the app then shows its welcome page). */
    private JsonObject login(StandInData.User u, boolean first) {
        String token;
        do {
            token = "tk" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        } while (data.tokens.containsKey(token));
        data.tokens.put(token, u.uid);
        return obj("uid", u.uid, "token", token, "id", "", "mobile", u.mobile, "username", u.username,
                "avatar", u.avatar, "type", u.type, "first", first);
    }

    private StandInData.User newUser(String mobile) {
        StandInData.User u = new StandInData.User();
        u.uid = String.valueOf(data.nextUid++);
        u.mobile = mobile;
        u.password = "";
        u.username = "火鸟用户" + mobile.substring(mobile.length() - 4);
        u.avatar = "";
        u.signature = "";
        u.type = 1;
        u.weixin = "";
        u.qq = "";
        u.weibo = "";
        u.registerTime = System.currentTimeMillis();
        data.users.put(u.uid, u);
        return u;
    }

    private JsonObject userInfo(StandInData.User u) {
        JsonObject goods = new JsonObject();
        for (Map.Entry<String, Integer> e : u.goods.entrySet()) {
            goods.addProperty(e.getKey(), e.getValue());
        }
        return obj("uid", u.uid, "mobile", u.mobile, "username", u.username, "signature", u.signature,
                "avatar", u.avatar, "type", u.type, "applyType", u.applyType, "checkStatus", u.checkStatus,
                "check", u.check, "integral", u.integral, "attentionNumber", u.following.size(),
                "fansNumber", fans(u), "collectNumber", u.collects.size(),
                "bindWeixin", !u.weixin.isEmpty(), "bindQq", !u.qq.isEmpty(), "bindWeibo", !u.weibo.isEmpty(),
                "goods", goods);
    }

    private JsonObject userRow(StandInData.User u, StandInData.User viewer) {
        return obj("uid", u.uid, "username", u.username, "signature", u.signature, "avatar", u.avatar,
                "status", follows(viewer, u.uid) ? 1 : 0, "fansNumber", fans(u));
    }

    /** One content item with every field the app's list and detail beans read. */
    private JsonObject itemJson(StandInData.Item it, StandInData.User viewer) {
        StandInData.User author = data.users.get(it.uid);
        String first = it.images.isEmpty() ? "" : it.images.get(0);
        JsonArray images = new JsonArray();
        for (String img : it.images) {
            images.add(img);
        }
        JsonObject o = obj("id", String.valueOf(it.id), "type", it.type, "title", it.title,
                "contentHead", it.contentHead, "imagesType", it.imagesType, "imagesList", images,
                "images", first, "image", first, "cover", first,
                "onlineTime", StandInData.formatTime(it.onlineTime), "createTime", StandInData.formatTime(it.onlineTime),
                "uid", it.uid, "username", authorName(it), "name", authorName(it),
                "avatar", author == null ? "" : author.avatar, "usersType", author == null ? 2 : 1,
                "isAttention", author != null && follows(viewer, author.uid) ? 1 : 0,
                "categoryId", String.valueOf(it.categoryId), "categoryName", categoryName(it.categoryId),
                "eventName", categoryName(it.categoryId),
                "readNumber", it.readNumber, "likeNumber", it.likeNumber + it.likedBy.size(),
                "collectNumber", it.collectNumber + it.collectedBy.size(), "transmitNumber", it.transmitNumber,
                "commentNumber", commentCount(it.id));
        if (it.type == 3) {
            int status = activityStatus(it);
            o.addProperty("provinceName", it.provinceName);
            o.addProperty("cityName", it.cityName);
            o.addProperty("cityId", String.valueOf(it.cityId));
            o.addProperty("address", it.address);
            o.addProperty("activityAddress", it.provinceName + " " + it.cityName + " " + it.address);
            o.addProperty("startTime", StandInData.formatTime(it.startTime).substring(0, 16));
            o.addProperty("endTime", StandInData.formatTime(it.endTime).substring(0, 16));
            o.addProperty("status", status);
            o.addProperty("activityStatus", status);
            o.addProperty("charge", it.charge);
        }
        return o;
    }

    /** 1 not started, 2 going on, 3 over. */
    private static int activityStatus(StandInData.Item it) {
        long now = System.currentTimeMillis();
        return now < it.startTime ? 1 : now <= it.endTime ? 2 : 3;
    }

    private JsonObject commentJson(StandInData.Comment c) {
        StandInData.User u = data.users.get(c.uid);
        StandInData.User to = data.users.get(c.replyUid);
        return obj("id", String.valueOf(c.id), "belongId", String.valueOf(c.itemId), "uid", c.uid,
                "username", u == null ? "" : u.username, "avatar", u == null ? "" : u.avatar,
                "content", c.content, "createTime", StandInData.formatTime(c.createTime),
                "parentId", String.valueOf(c.parentId), "replyUid", c.replyUid,
                "replyUsername", to == null ? "" : to.username);
    }

    private JsonObject newsJson(StandInData.News n) {
        String time = StandInData.formatTime(n.onlineTime);
        return obj("id", String.valueOf(n.id), "title", n.title, "content", n.content, "flag", n.flag,
                "checkTime", time.substring(11, 16), "createTime", time, "onlineTime", time);
    }

    private JsonObject messageJson(StandInData.Message m, StandInData.User viewer) {
        return obj("id", String.valueOf(m.id), "type", m.type, "fromUsername", m.fromUsername,
                "fromAvatar", m.fromAvatar, "context", m.context, "createTime", StandInData.formatTime(m.createTime),
                "isRead", viewer != null && m.readBy.contains(viewer.uid) ? 1 : 0);
    }

    private JsonObject bannerJson(StandInData.Banner b) {
        return obj("id", String.valueOf(b.id), "title", b.title, "describe", b.describe, "cover", b.cover,
                "skipType", b.skipType, "messageType", b.messageType, "skipUrl", b.skipUrl);
    }

    private JsonObject awardJson(StandInData.Award a, boolean sigin, boolean today) {
        return obj("id", a.id, "integral", a.integral, "type", 0, "day", a.day, "intgralType", a.intgralType,
                "goodsSysResource", a.goodsSysResource, "limitDay", a.day, "sigin", sigin, "today", today);
    }

    /** Days signed in the current run of awards; a missed day or a finished run starts again. */
    private int currentStreak(StandInData.User u, String today) {
        if (today.equals(u.lastSignDay)) {
            return u.signStreak;
        }
        String yesterday = StandInData.formatDay(System.currentTimeMillis() - StandInData.DAY);
        if (yesterday.equals(u.lastSignDay) && u.signStreak < data.awards.size()) {
            return u.signStreak;
        }
        return 0;
    }

    private StandInData.Banner firstOperationBanner(String operationType) {
        for (StandInData.Banner b : data.operationBanners) {
            if (b.operationType.equals(operationType)) {
                return b;
            }
        }
        return null;
    }

    private StandInData.Item item(int id) {
        StandInData.Item it = data.items.get(id);
        if (it == null) {
            throw new Biz(ERROR, "内容不存在");
        }
        return it;
    }

    private List<StandInData.Item> newestFirst() {
        List<StandInData.Item> list = new ArrayList<>(data.items.values());
        Collections.sort(list, new Comparator<StandInData.Item>() {
            @Override
            public int compare(StandInData.Item a, StandInData.Item b) {
                return Long.compare(b.onlineTime, a.onlineTime);
            }
        });
        return list;
    }

    private List<StandInData.News> newsNewestFirst() {
        List<StandInData.News> list = new ArrayList<>(data.news);
        Collections.sort(list, new Comparator<StandInData.News>() {
            @Override
            public int compare(StandInData.News a, StandInData.News b) {
                return Long.compare(b.onlineTime, a.onlineTime);
            }
        });
        return list;
    }

    private int hotness(StandInData.Item it) {
        return it.readNumber + 10 * (it.likeNumber + it.likedBy.size()) + 20 * commentCount(it.id);
    }

    private int commentCount(int itemId) {
        int n = 0;
        for (StandInData.Comment c : data.comments) {
            if (c.itemId == itemId) {
                n++;
            }
        }
        return n;
    }

    private int fans(StandInData.User u) {
        int n = 0;
        for (StandInData.User other : data.users.values()) {
            if (other.following.contains(u.uid)) {
                n++;
            }
        }
        return n;
    }

    /** Users shown as suggestions to follow: verified accounts and authors. */
    private boolean recommendable(StandInData.User u) {
        if (u.type >= 2) {
            return true;
        }
        for (StandInData.Item it : data.items.values()) {
            if (u.uid.equals(it.uid)) {
                return true;
            }
        }
        return false;
    }

    private static boolean follows(StandInData.User viewer, String uid) {
        return viewer != null && viewer.following.contains(uid);
    }

    private String authorName(StandInData.Item it) {
        StandInData.User author = data.users.get(it.uid);
        return author == null ? it.name : author.username;
    }

    private String categoryName(int categoryId) {
        for (StandInData.Category c : data.categories) {
            if (c.categoryId == categoryId) {
                return c.categoryName;
            }
        }
        return "";
    }

    private static boolean matches(String keyword, String... texts) {
        if (keyword.isEmpty()) {
            return false;
        }
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private StandInData.User userByMobile(String mobile) {
        for (StandInData.User u : data.users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private StandInData.User userBySocial(int platform, String openid) {
        for (StandInData.User u : data.users.values()) {
            if (openid.equals(social(u, platform))) {
                return u;
            }
        }
        return null;
    }

    private static String social(StandInData.User u, int platform) {
        return platform == 1 ? u.weixin : platform == 2 ? u.qq : u.weibo;
    }

    private static void setSocial(StandInData.User u, int platform, String openid) {
        if (platform == 1) {
            u.weixin = openid;
        } else if (platform == 2) {
            u.qq = openid;
        } else {
            u.weibo = openid;
        }
    }

    private static String platformName(int platform) {
        return platform == 1 ? "微信" : platform == 2 ? "QQ" : "微博";
    }

    /** Uses up the SMS code of a phone, or fails with "验证码错误". */
    private void useCode(String mobile, String code) {
        if (code.isEmpty()) {
            throw new Biz(ERROR, "请输入验证码");
        }
        if (!code.equals(data.smsCodes.get(mobile))) {
            throw new Biz(ERROR, "验证码错误");
        }
        data.smsCodes.remove(mobile);
    }

    /** 8-16 letters and digits, with at least one of each; both entries equal. */
    private static void checkPassword(String password, String confirm) {
        if (password.isEmpty()) {
            throw new Biz(ERROR, "请输入密码");
        }
        if (!password.matches("[A-Za-z0-9]{8,16}") || password.matches("[0-9]+") || password.matches("[A-Za-z]+")) {
            throw new Biz(ERROR, "请输入8-16位的密码，需包含数字及字母");
        }
        if (!password.equals(confirm)) {
            throw new Biz(ERROR, "两次输入的密码不一致，请确认");
        }
    }

    private static String mobile(Req r, String key) {
        String mobile = str(r, key).trim();
        if (mobile.isEmpty()) {
            throw new Biz(ERROR, "请输入手机号");
        }
        if (!mobile.matches("1[0-9]{10}")) {
            throw new Biz(ERROR, "请输入正确的手机号");
        }
        return mobile;
    }

    /** {list, hasNextPage, pageNum, pageSize, total} of one page (page is 1-based). */
    private static JsonObject page(List<JsonElement> all, Req r) {
        int pageNum = Math.max(1, num(r, "page", 1));
        int pageSize = pageSize(r);
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JsonArray list = new JsonArray();
        for (JsonElement e : all.subList(from, to)) {
            list.add(e);
        }
        return obj("list", list, "hasNextPage", to < all.size(), "pageNum", pageNum, "pageSize", pageSize,
                "total", all.size());
    }

    private static int pageSize(Req r) {
        int pageSize = num(r, "pageSize", 10);
        return pageSize < 1 ? 10 : pageSize;
    }

    private static String str(Req r, String key) {
        return str(r.body, key);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double v = p.getAsDouble();
                return v == Math.rint(v) && !Double.isInfinite(v) ? String.valueOf((long) v) : p.getAsString();
            }
            return p.getAsString();
        }
        return e.toString();
    }

    private static int num(Req r, String key, int def) {
        return num(r.body, key, def);
    }

    private static int num(JsonObject o, String key, int def) {
        String s = str(o, key).trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            c.add(e.getKey(), e.getValue());
        }
        return c;
    }

    /** A JSON object from key, value pairs (String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    private static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    private static Answer ok(JsonElement data) {
        return new Answer(OK, "success", data);
    }

    private static Answer ok(String message, JsonElement data) {
        return new Answer(OK, message, data);
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
