// Stand-in of the app's backend server (the real one can't be had): the in-memory state it
// serves, seeded from the class-path resource /standin/seed.json.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in server knows. Not thread-safe by itself: {@link StandInServer} calls
 * into it while holding its lock.
 */
final class StandInData {

    static final long MINUTE = 60L * 1000L;
    static final long DAY = 24L * 60L * MINUTE;

    static final class User {
        String uid;
        String mobile;
        String password;
        String username;
        String avatar;
        String signature;
        int type;
        int applyType;
        int checkStatus;
        int check;
        int integral;
        String weixin;
        String qq;
        String weibo;
        long registerTime;
        /** Users this user follows, in the order followed. */
        final Set<String> following = new LinkedHashSet<>();
        /** Content ids collected, oldest first. */
        final Set<Integer> collects = new LinkedHashSet<>();
        /** Items won by sign-in awards: goodsSysResource -> count. */
        final Map<String, Integer> goods = new LinkedHashMap<>();
        int signStreak;
        String lastSignDay;
        JsonObject firebirdInfo;
        final Map<Integer, JsonObject> organizationInfo = new HashMap<>();
    }

    static final class Item {
        int id;
        int type;
        int categoryId;
        String uid;
        String name;
        long onlineTime;
        int imagesType;
        String title;
        String contentHead;
        final List<String> images = new ArrayList<>();
        int readNumber;
        int likeNumber;
        int collectNumber;
        int transmitNumber;
        String provinceName;
        String cityName;
        int cityId;
        String address;
        long startTime;
        long endTime;
        double charge;
        final Set<String> likedBy = new HashSet<>();
        final Set<String> collectedBy = new HashSet<>();
        final Set<String> sharedBy = new HashSet<>();
    }

    static final class Comment {
        int id;
        int itemId;
        String uid;
        int parentId;
        String replyUid;
        long createTime;
        String content;
    }

    static final class Subject {
        int id;
        String title;
        String describe;
        String cover;
        long createTime;
        final List<String> eventNames = new ArrayList<>();
        final List<List<Integer>> eventItems = new ArrayList<>();
    }

    static final class News {
        int id;
        int flag;
        long onlineTime;
        String title;
        String content;
    }

    static final class Message {
        int id;
        int type;
        long createTime;
        String fromUsername;
        String fromAvatar;
        String context;
        final Set<String> readBy = new HashSet<>();
    }

    static final class Banner {
        int id;
        String type;
        String operationType;
        String title;
        String describe;
        String cover;
        int skipType;
        int messageType;
        String skipUrl;
    }

    static final class Category {
        int categoryId;
        String categoryName;
        int categoryType;
    }

    static final class Award {
        String id;
        int day;
        int intgralType;
        int integral;
        String goodsSysResource;
    }

    static final class Order {
        String ordersId;
        String uid;
        int payType;
        String status;
        long createTime;
    }

    final String baseUrl;
    final long startTime = System.currentTimeMillis();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Codes that can still be used, per phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** The last code sent to each phone (what the user reads in the SMS). */
    final Map<String, String> lastSms = new HashMap<>();
    /** Phones that passed validMobileAndCode, with the time, for editPassword. */
    final Map<String, Long> verifiedMobiles = new HashMap<>();
    final List<Category> categories = new ArrayList<>();
    final Map<Integer, Item> items = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Subject> subjects = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final List<Banner> operationBanners = new ArrayList<>();
    final List<String> searchWords = new ArrayList<>();
    final List<Award> awards = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    JsonObject version;
    String phoenixContent;
    int nextUid = 1;
    int nextCommentId = 1;
    int nextFile = 1;

    StandInData(String baseUrl) {
        this.baseUrl = baseUrl;
        load();
    }

    static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    static String formatDay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private void load() {
        InputStream in = StandInData.class.getResourceAsStream("/standin/seed.json");
        if (in == null) {
            throw new IllegalStateException("resource /standin/seed.json not found");
        }
        JsonObject seed;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /standin/seed.json", e);
        }

        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = str(o, "uid");
            u.mobile = str(o, "mobile");
            u.password = str(o, "password");
            u.username = str(o, "username");
            u.avatar = str(o, "avatar");
            u.signature = str(o, "signature");
            u.type = num(o, "type");
            u.applyType = num(o, "applyType");
            u.checkStatus = num(o, "checkStatus");
            u.check = num(o, "check");
            u.integral = num(o, "integral");
            u.weixin = str(o, "weixin");
            u.qq = str(o, "qq");
            u.weibo = str(o, "weibo");
            u.registerTime = ago(o);
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, Integer.parseInt(u.uid) + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonArray pair = e.getAsJsonArray();
            users.get(pair.get(0).getAsString()).following.add(pair.get(1).getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.categoryId = num(o, "categoryId");
            c.categoryName = str(o, "categoryName");
            c.categoryType = num(o, "categoryType");
            categories.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject();
            Item it = new Item();
            it.id = num(o, "id");
            it.type = num(o, "type");
            it.categoryId = num(o, "categoryId");
            it.uid = str(o, "uid");
            it.name = str(o, "name");
            it.onlineTime = ago(o);
            it.imagesType = num(o, "imagesType");
            it.title = str(o, "title");
            it.contentHead = str(o, "contentHead");
            for (JsonElement img : o.getAsJsonArray("images")) {
                it.images.add(resolve(img.getAsString()));
            }
            it.readNumber = num(o, "readNumber");
            it.likeNumber = num(o, "likeNumber");
            it.collectNumber = num(o, "collectNumber");
            it.transmitNumber = num(o, "transmitNumber");
            it.provinceName = str(o, "provinceName");
            it.cityName = str(o, "cityName");
            it.cityId = num(o, "cityId");
            it.address = str(o, "address");
            it.startTime = startTime + num(o, "startInDays") * DAY;
            it.endTime = startTime + num(o, "endInDays") * DAY + 3L * 60L * MINUTE;
            it.charge = o.has("charge") ? o.get("charge").getAsDouble() : 0;
            items.put(it.id, it);
        }
        for (JsonElement e : seed.getAsJsonArray("likes")) {
            JsonArray pair = e.getAsJsonArray();
            items.get(pair.get(1).getAsInt()).likedBy.add(pair.get(0).getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("collects")) {
            JsonArray pair = e.getAsJsonArray();
            String uid = pair.get(0).getAsString();
            int id = pair.get(1).getAsInt();
            items.get(id).collectedBy.add(uid);
            users.get(uid).collects.add(id);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = num(o, "id");
            c.itemId = num(o, "itemId");
            c.uid = str(o, "uid");
            c.parentId = num(o, "parentId");
            c.replyUid = str(o, "replyUid");
            c.createTime = ago(o);
            c.content = str(o, "content");
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, c.id + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("subjects")) {
            JsonObject o = e.getAsJsonObject();
            Subject sub = new Subject();
            sub.id = num(o, "id");
            sub.title = str(o, "title");
            sub.describe = str(o, "describe");
            sub.cover = str(o, "cover");
            sub.createTime = ago(o);
            for (JsonElement ev : o.getAsJsonArray("events")) {
                JsonObject evo = ev.getAsJsonObject();
                sub.eventNames.add(str(evo, "eventName"));
                List<Integer> ids = new ArrayList<>();
                for (JsonElement id : evo.getAsJsonArray("items")) {
                    ids.add(id.getAsInt());
                }
                sub.eventItems.add(ids);
            }
            subjects.add(sub);
        }
        for (JsonElement e : seed.getAsJsonArray("newsFlashes")) {
            JsonObject o = e.getAsJsonObject();
            News n = new News();
            n.id = num(o, "id");
            n.flag = num(o, "flag");
            n.onlineTime = ago(o);
            n.title = str(o, "title");
            n.content = str(o, "content");
            news.add(n);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.id = num(o, "id");
            m.type = num(o, "type");
            m.createTime = ago(o);
            m.fromUsername = str(o, "fromUsername");
            m.fromAvatar = str(o, "fromAvatar");
            m.context = str(o, "context");
            for (JsonElement r : o.getAsJsonArray("readBy")) {
                m.readBy.add(r.getAsString());
            }
            messages.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            banners.add(banner(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("operationBanners")) {
            operationBanners.add(banner(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("searchWords")) {
            searchWords.add(e.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("awards")) {
            JsonObject o = e.getAsJsonObject();
            Award a = new Award();
            a.id = str(o, "id");
            a.day = num(o, "day");
            a.intgralType = num(o, "intgralType");
            a.integral = num(o, "integral");
            a.goodsSysResource = str(o, "goodsSysResource");
            awards.add(a);
        }
        version = seed.getAsJsonObject("version").deepCopy();
        phoenixContent = str(seed, "phoenixContent");
    }

    private Banner banner(JsonObject o) {
        Banner b = new Banner();
        b.id = num(o, "id");
        b.type = str(o, "type");
        b.operationType = str(o, "operationType");
        b.title = str(o, "title");
        b.describe = str(o, "describe");
        b.cover = str(o, "cover");
        b.skipType = num(o, "skipType");
        b.messageType = num(o, "messageType");
        b.skipUrl = str(o, "skipUrl");
        return b;
    }

    private long ago(JsonObject o) {
        return startTime - num(o, "ago") * MINUTE;
    }

    /** A seed string with "{base}" replaced by this server's base URL. */
    String resolve(String value) {
        return value == null ? null : value.replace("{base}", baseUrl);
    }

    private String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : resolve(e.getAsString());
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
