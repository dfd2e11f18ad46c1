/*
 * Groups static helpers for app logic: deriving a local display type for list items, formatting
 * dates and relative times, splitting tags, checking passwords and special characters, saving
 * images to storage and the media gallery, and the steps after a login. The methods keep no shared
 * state besides the YEAR and MONTH second counts used by getFriendlyTimeSpanByNow.
 * saveImageToGallery writes and publishes an image in one call, while getTargetFile and
 * notifyImageToGallery split those same steps so the caller can write the file in between.
 */
package com.sytania.firebird.utils.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.sytania.firebird.FireBirdApplication;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.RefreshMarketEvent;
import com.sytania.firebird.event.ShowAwardEvent;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.manager.TokenOutOfDateManager;
import com.sytania.firebird.module.home.focus.bean.InfoBean;
import com.sytania.firebird.module.home.hot.bean.HotBean;
import com.sytania.firebird.module.login.WelcomeActivity;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.main.bean.TagBean;
import com.sytania.firebird.module.news.bean.NewsBean;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 业务相关工具类
 */
public class BizUtil {

    /**
     * Type 1 copies imagesType 1 to 3 unchanged into localType, and types 2, 3, 4 and 5 map to 4,
     * 7, 5 and 6. Any other combination, for example type 1 with imagesType 0, leaves localType as
     * it was.
     */
    public static void preSetType(HotBean item) {
        if (item.getType() == 1) {
            switch (item.getImagesType()) {
                case 1:
                    item.setLocalType(1);
                    break;
                case 2:
                    item.setLocalType(2);
                    break;
                case 3:
                    item.setLocalType(3);
                    break;
            }
        } else if (item.getType() == 2) {
            item.setLocalType(4);
        } else if (item.getType() == 3) {
            item.setLocalType(7);
        } else if (item.getType() == 4) {
            item.setLocalType(5);
        } else if (item.getType() == 5) {
            item.setLocalType(6);
        }
    }

    /**
     * Same numbering as the HotBean overload but only for types 1 to 3; here types 4 and 5 leave
     * localType untouched.
     */
    public static void preSetType(InfoBean item) {
        if (item.getType() == 1) {
            switch (item.getImagesType()) {
                case 1:
                    item.setLocalType(1);
                    break;
                case 2:
                    item.setLocalType(2);
                    break;
                case 3:
                    item.setLocalType(3);
                    break;
            }
        } else if (item.getType() == 2) {
            item.setLocalType(4);
        } else if (item.getType() == 3) {
            item.setLocalType(7);
        }
    }

    /**
     * Formats onlineTime as month, day and weekday name; for example a Tuesday on 5 March gives
     * 3月5日 星期二.
     */
    public static void setShowTime(NewsBean item) {
        Date date = TimeUtils.string2Date(item.getOnlineTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String weekName = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the switch covers every value
        // it can return.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                weekName = "星期日";
                break;
            case 2:
                weekName = "星期一";
                break;
            case 3:
                weekName = "星期二";
                break;
            case 4:
                weekName = "星期三";
                break;
            case 5:
                weekName = "星期四";
                break;
            case 6:
                weekName = "星期五";
                break;
            case 7:
                weekName = "星期六";
                break;
        }
        // Calendar.MONTH is zero-based, so January is 0 and needs the +1.
        String timeDate = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + weekName;
        item.setShowTime(timeDate);
    }

    /**
     * Keeps tags with categoryType 1 in input order; getOtherTags takes categoryType 2, so a tag
     * with any other value lands in neither list. A null list throws NullPointerException.
     */
    public static List<TagBean> getMyTags(List<TagBean> tagBeans) {
        List<TagBean> mine = new ArrayList<>();
        for (TagBean tagBean : tagBeans) {
            if (tagBean.getCategoryType() == 1) {
                mine.add(tagBean);
            }
        }
        return mine;
    }

    public static List<TagBean> getOtherTags(List<TagBean> tagBeans) {
        List<TagBean> others = new ArrayList<>();
        for (TagBean tagBean : tagBeans) {
            if (tagBean.getCategoryType() == 2) {
                others.add(tagBean);
            }
        }
        return others;
    }


    /**
     * 获取指定时间的格式化显示
     *
     * @param time 日期
     */
    public static String getFriendlyTimeSpanByNow(final long time) {
        // Buckets the elapsed milliseconds into the largest fitting unit and truncates; for
        // example a span of 90,000 ms is under an hour, so 90,000 / 60,000 = 1 gives 1分钟前.
        long now = System.currentTimeMillis();
        long span = now - time;
        // A time in the future gives a negative span and is shown as a full date and time in the
        // default locale.
        if (span < 0)
            return String.format("%tc", time);
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60 * 1000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / (60 * 1000));
        } else if (span < 24 * 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d小时前", span / (60 * 60 * 1000));
        } else if (span / 1000 < MONTH) {
            return String.format(Locale.getDefault(), "%d天前", span / (24 * 60 * 60 * 1000));
        } else if (span / 1000 < YEAR) {
            return String.format(Locale.getDefault(), "%d月前", span / 1000 / MONTH);
        } else {
            // Every span of 360 days or more gives the same one-year text.
            return "1年前";
        }
    }

    /**
     * Seconds in a 360-day year and a 30-day month; both products, 31,104,000 and 2,592,000, fit
     * in int, so the constant arithmetic does not overflow.
     */
    public static final long YEAR = 12 * 30 * 24 * 60 * 60;
    public static final long MONTH = 30 * 24 * 60 * 60;

    /**
     * 获取当天零点时间
     */
    private static long getWeeOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    /**
     * 密码校验
     */
    public static boolean isValidPwd(String pwd) {
        // Accepts 8 to 16 characters that are neither all digits nor all ASCII letters: 12345678
        // fails, abc12345 passes, and so does a run of symbols. A null pwd throws
        // NullPointerException.
        if (pwd.length() < 8 || pwd.length() > 16) {
            return false;
        }
        if (pwd.matches("[0-9]+")) {
            return false;
        }
        if (pwd.matches("[a-zA-Z]+")) {
            return false;
        }
        return true;
    }

    /**
     * 特殊字符校验
     */
    public static boolean isSpecialChar(String input) {
        // find() stops at the first match anywhere, so a single space, underscore, ASCII or
        // full-width punctuation mark, newline, carriage return or tab marks the whole input; ab_c
        // returns true.
        Pattern pattern = Pattern.compile("[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return true;
        }
        return false;
    }


    /**
     * 保存bitmap
     */
    public static String saveImageToGallery(Context context, String fileName, Bitmap bmp) {
        // Returns null for a missing bitmap or a failed write, otherwise the absolute path of the
        // saved JPEG.
        if (bmp == null) {
            return null;
        }
        // 首先保存图片
        String storePath;
        // When external storage is not reported as mounted, a fixed sdcard path is used instead.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/火鸟财经";
        } else {
            storePath = "/mnt/sdcard/火鸟财经";
        }
        File appDir = new File(storePath);
        File file = new File(storePath, fileName);
        FileOutputStream fos = null;
        try {
            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            // An existing file of the same name is deleted first, so the new image replaces it.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            CloseUtils.closeIOQuietly(fos);
            return null;
        }
        // Runs only when the file was written: a failed write returns null above.
        try {
            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            // A failed gallery insert is only logged; the scan broadcast still goes out and the
            // path is still returned.
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /**
     * 登录成功后，处理事件
     */
    public static void loginSuccess(BaseActivity activity, UserLoginInfoBean data) {
        // The login info is saved first, before any event is posted or any screen is launched.
        ConfigInfoManager.getInstance().saveLoginUserInfo(data);

        EventBus.getDefault().post(new RefreshMarketEvent());
        // A newly created account (first) sees the welcome page first; its skip opens MainActivity.
        if (data.isFirst()) {
            WelcomeActivity.launch(activity);
        } else {
            MainActivity.launch(activity);
        }
        // Only finish is skipped for a null activity; the alias and events below run regardless.
        if (activity != null) {
            activity.finish();
        }
        //将uid放到push中
        BizUtil.addPushAlias(data.getUid());
        //刷新本地数据
        EventBus.getDefault().post(new UserInfoEvent());
        // Posted sticky, so EventBus keeps the event and also hands it to subscribers that
        // register after this call.
        EventBus.getDefault().postSticky(new ShowAwardEvent());
    }

    /**
     * Registers alias user_<uid> of type user with the push service, so uid 42 becomes user_42;
     * rmPushAlias builds the same string, so both must keep one format. The result is only logged.
     */
    public static void addPushAlias(String uid) {
        //设置别名
        PushAgent.getInstance(FireBirdApplication.applicationInstance()).setAlias("user_" + uid, "user",
                new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        LogUtils.d("onMessage====" + message);
                    }
                });
    }

    /**
     * Removes the alias set by addPushAlias; the outcome is ignored.
     */
    public static void rmPushAlias(String uid) {
        PushAgent.getInstance(FireBirdApplication.applicationInstance()).deleteAlias("user_" + uid, "user",
                new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
    }

    /**
     * Prepares an empty file with the given name in an fb folder on external storage, deleting any
     * earlier file of that name. I/O errors are only logged, so the returned File may not exist on
     * disk.
     */
    public static File getTargetFile(Context context, String fileName) {
        String storePath;
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fb";
        } else {
            storePath = "/mnt/sdcard/fb";
        }
        File appDir = new File(storePath);
        File file = new File(storePath, fileName);
        try {
            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Registers an already written file with MediaStore and asks the media scanner to index it; a
     * failed insert is only logged and the path is returned either way.
     */
    public static String notifyImageToGallery(Context context, File file) {
        try {
            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /**
     * Hands the given activity to TokenOutOfDateManager, which starts the login flow.
     */
    public static void tokenOutOfDate(Activity activity) {
        TokenOutOfDateManager.getInstance().startLogin(activity);
    }


}
