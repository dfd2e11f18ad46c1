/*
 * Runs the main screen: a tab bar drives a view pager built from MainViewPagerAdapter, while the
 * activity also checks for app updates, requests camera and storage permissions, loads a fixed
 * page into its WebView and routes notification intents. Network calls go through ApiMethod with
 * an API name string, and each reply comes back to onNext, which switches on that same name. The
 * version reply can open the update dialog and then the download service. The category reply
 * merges the saved tag lists in ConfigInfoManager before posting TagChangeEvent. The activity is
 * an EventBus subscriber from initViews until onDestroy.
 */
package com.sytania.firebird.module.main;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.flyco.tablayout.FbCommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.ChangeToNewEvent;
import com.sytania.firebird.event.LoginChangeHomeEvent;
import com.sytania.firebird.event.LoginChangeMineEvent;
import com.sytania.firebird.event.ShowAwardEvent;
import com.sytania.firebird.event.TagChangeEvent;
import com.sytania.firebird.manager.RequestPermissionCallBack;
import com.sytania.firebird.manager.update.DownloadApkService;
import com.sytania.firebird.manager.update.ICallbackResult;
import com.sytania.firebird.manager.update.UpdateDialog;
import com.sytania.firebird.module.common.PureWebActivity;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.main.bean.TabEntity;
import com.sytania.firebird.module.main.bean.TagBean;
import com.sytania.firebird.module.main.bean.VersionInfoBean;
import com.sytania.firebird.module.message.MyMessageActivity;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.sytania.firebird.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity {

    private static final String TAG = "----MainActivity";

    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    FbCommonTabLayout mSlidingTab;
    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * Created in initViewPager; restart also calls it, so it must exist before the activity
     * registers with EventBus.
     */
    private MainViewPagerAdapter mMainViewPagerAdapter;



    private boolean isFirstClick = true;


    /**
     * One entry per adapter page, filled in initViewPager and handed to the tab bar; the list is
     * only appended to, so a second initViewPager call would duplicate the tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    /**
     * Icons are indexed by page position and both arrays hold four entries, so the adapter may
     * have at most four pages or initViewPager reads past the end. Position 1 uses the same icon
     * whether selected or not.
     */
    private int[] mIconSelectIds = {
            R.drawable.iv_home_selected, R.drawable.ic_fire_feather,
            R.drawable.iv_news_selected, R.drawable.iv_mine_selected};
    private int[] mIconUnselectIds = {
            R.drawable.iv_home_nor, R.drawable.ic_fire_feather,
            R.drawable.iv_news_nor, R.drawable.iv_mine_nor};


    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The update check and permission request start before any view setup; their results
        // arrive later through onNext and the permission callback.
        reqUpdate();
        //请求主页权限
        requestPermission();

        initViewPager();
        // Registering delivers any pending sticky ShowAwardEvent straight to restart, which uses
        // the adapter, so this has to come after initViewPager.
        EventBus.getDefault().register(this);
        initWebview();

        // Handles a notification intent that created the activity; intents arriving while it
        // already exists go through onNewIntent instead.
        dealJump(getIntent());
    }

    /**
     * 初始化 viewpager
     */
    private void initViewPager() {
        mMainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), this.getApplicationContext());
        // With a limit of 5, every page of a pager with at most four pages stays alive, so
        // switching tabs does not destroy pages.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(mMainViewPagerAdapter);

        for (int i = 0; i < mMainViewPagerAdapter.getCount(); i++) {
            // getPageTitle must return non-null for every position, since toString is called on
            // it.
            mTabEntities.add(new TabEntity(mMainViewPagerAdapter.getPageTitle(i).toString(), mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mSlidingTab.setTabData(mTabEntities);
        mSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 1 never changes the page. With a non-empty uid it opens the web page,
                // otherwise the login screen. Every other tab selects the page with the same
                // index.
                if (position == 1) {
                    if (!TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                        PureWebActivity
                           .launch(MainActivity.this, "https://web.news-app.example/finance-h5/digFirePlume", "");
                    } else {
                        LoginActivity.launch(MainActivity.this);
                    }

                } else {
                    mViewPager.setCurrentItem(position);

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page is changed in code, as mainKeyDown does.
                mSlidingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initWebview() {
        mWebView.getSettings().setDomStorageEnabled(true);
        //webview加载网页字体大小缩放-此设置将禁掉webview的跟随系统字号设置功能
        mWebView.getSettings().setTextZoom(100);
        // The page sees the fixed user agent text union_android instead of the WebView default.
        mWebView.getSettings().setUserAgentString("union_android");
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Network images are not fetched, while DOM storage, JavaScript and file access are on.
        mWebView.getSettings().setBlockNetworkImage(true);

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.setEnabled(false);
        mWebView.loadUrl("https://web.news-app.example/finance-h5/GraphicOrVideoDetails/15729/graphic/null/null");
    }

    /**
     * From any page other than 0 it returns to page 0 with animation; only on page 0 does it call
     * exitBy2Click.
     */
    public void mainKeyDown() {
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0, true);
        } else {
            exitBy2Click();
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }


    /**
     * 进入返回此方法
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a heads-up test notification whose tap reopens MainActivity with TARGET_INTENT_KEY
     * set to 1, so jumpToTarget opens the message page. The channel id channel_fb given to the
     * builder must match the channel created below on Android 8.0 and later.
     */
    private void showTestNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context, "channel_fb");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("TARGET_INTENT_KEY", 1);
        // Request code 1 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // refresh its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle("ceshi  title").setContentText("ceshi  text")
                .setContentIntent(contentIntent).setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.mipmap.ic_launcher);
        // 5.0 以上悬挂式全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setFullScreenIntent(contentIntent, false);
        }
        // 8.0添加通知需要设置通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_fb", "新闻资讯", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("channel");
            channel.enableVibration(true);
            channel.canBypassDnd();
            //最后在notificationmanager中创建该通知渠道
            manager.createNotificationChannel(channel);
        }
        // The fixed id 100 makes each new notification replace the previous one.
        manager.notify(100, builder.build());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The category list is requested again for every new intent, whether or not it carries a
        // target.
        reqCategoryList();
        if (intent.hasExtra("TARGET_INTENT_KEY")) {
            jumpToTarget(intent);
        } else {
            // Posting these sticky means subscribers that register after this point still receive
            // them.
            EventBus.getDefault().postSticky(new LoginChangeHomeEvent());
            EventBus.getDefault().postSticky(new LoginChangeMineEvent());
        }
    }


    /**
     * Launch-time counterpart of onNewIntent; a plain launch without the extra does nothing here.
     */
    private void dealJump(Intent intent) {
        if (intent.hasExtra("TARGET_INTENT_KEY")) {
            jumpToTarget(intent);
        }
    }

    private void jumpToTarget(Intent intent) {
        // A missing extra yields -1. Only the value 1 is handled, and any other value does
        // nothing.
        int targetId = intent.getIntExtra("TARGET_INTENT_KEY", -1);
        if (targetId == 1) {
            // 跳转消息页
            MyMessageActivity.launch(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoNews(ChangeToNewEvent event) {
        // Page 2 is selected in both the pager and the tab bar.
        mViewPager.setCurrentItem(2, true);
        mSlidingTab.setCurrentTab(2);
        //unselect => reset => selector
        mSlidingTab.notifyDataSetChanged();
    }


    /**
     * 订阅者 收到后显示奖励
     *
     * @param event 显示奖励事件
     */
    @Subscribe(sticky = true)
    public void restart(ShowAwardEvent event) {
        mMainViewPagerAdapter.showAward();
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * 请求版本更新信息
     */
    private void reqUpdate() {
        // No parameters are sent. The tag getAnroidVersion routes the reply to the matching case
        // in onNext.
        HashMap<String, String> map = new HashMap<>();
        ApiMethod.getAnroidVersion(this, map, "getAnroidVersion");

    }

    /**
     * 上传版本更新信息
     */
    private void saveAndUpdate() {
        // Sends a fixed version record of URL, forced flag, version name, version code and log to
        // the server; its reply only shows a toast in onNext.
        HashMap<String, String> map = new HashMap<>();
        map.put("apkFileUrl", "https://img.news-app.example/app_v1.1.4_formal.apk"); //apk更新地址
        map.put("client", "0");
        map.put("isForced", "1");
        map.put("newVersion", "1.1.4"); //显示版本号
        map.put("updateLog", "强烈建议更新<br> 1、解决部分内容的bug"); //更新日志
        map.put("verCode", "6"); //版本号
        ApiMethod.saveAndUpdate(this, map, "saveAndUpdate");
    }


    @Override
    public void onNext(BaseResponse response) {
        // The data is serialized once and used both for the null check and for parsing the
        // category list.
        String json = GsonUtil.objToJson(response.getData());
        switch (response.getApiName()) {
            case "getAnroidVersion":
                // The text null means the reply carried no version data, so no dialog is shown.
                if (!"null".equals(json)) {
                    VersionInfoBean updateBean = JsonUtil.getObject(response.getData(), VersionInfoBean.class);
                    showUpdate(updateBean);
                }
                break;
            case "saveAndUpdate":
                ToastUtils.showShort("上传咯");
                break;
            case "categoryList":
                // Example of the merge below: saved mine [A,B,C], saved others [D,E], server
                // [A,C,D,F]. B is dropped from mine, giving [A,C]. E is dropped from others,
                // giving [D]. F is in neither, so others become [D,F]. Matching relies on
                // TagBean.equals, and removeAll drops every duplicate.
                List<TagBean> list = JSONParseUtils.parseList(json, TagBean.class);
                List<TagBean> myTagList = ConfigInfoManager.getInstance().getMyTagList();
                List<TagBean> otherTagList = ConfigInfoManager.getInstance().getOtherTagList();
                // With no saved tags, the server list is split into the user's and the other tags.
                if (list != null) {
                    if (myTagList.size() == 0 && otherTagList.size() == 0) {
                        ConfigInfoManager.getInstance().saveMyTagList(BizUtil.getMyTags(list));
                        ConfigInfoManager.getInstance().saveOtherTagList(BizUtil.getOtherTags(list));
                    } else {
                        //删除我的不存在的
                        List<TagBean> deleteList = new ArrayList<>();
                        deleteList.addAll(myTagList);
                        deleteList.removeAll(list);
                        // Mine keeps its order and only tags gone from the server are removed. It
                        // is saved before the other list is worked out.
                        myTagList.removeAll(deleteList);
                        ConfigInfoManager.getInstance().saveMyTagList(myTagList);
                        //删除更多标签不存在的
                        List<TagBean> otherDeleteList = new ArrayList<>();
                        otherDeleteList.addAll(otherTagList);
                        otherDeleteList.removeAll(list);
                        otherTagList.removeAll(otherDeleteList);
                        //新增的挑选出来
                        List<TagBean> addedList = new ArrayList<>();
                        addedList.addAll(list);
                        addedList.removeAll(myTagList);
                        addedList.removeAll(otherTagList);
                        // New server tags always go to the end of the other list, never into mine.
                        otherTagList.addAll(addedList);
                        ConfigInfoManager.getInstance().saveOtherTagList(otherTagList);
                    }
                }
                // Posted even when the parsed list is null and nothing was saved.
                EventBus.getDefault().post(new TagChangeEvent());

                break;
        }
    }

    /**
     * 错误处理
     *
     * @param response
     */
    @Override
    public void onBizError(BaseResponse response) {
        // Every business error just shows the server message.
        ToastUtils.showShort(response.getMessage());
    }


    /**
     * Returns early when the user has opted out for this exact version, read from
     * ConfigInfoManager as the stored update version plus isShowUpdate. Otherwise the dialog
     * depends only on the version codes.
     */
    private void showUpdate(VersionInfoBean updateBean) {
        //上一个版本是否弹出过，如果有弹出过查看一下是否勾选了不再提示
        if (!TextUtils.isEmpty(updateBean.getNewVersion())
                && updateBean.getNewVersion().equals(ConfigInfoManager.getInstance().getUpdateVersion())
                && !ConfigInfoManager.getInstance().isShowUpdate()) {
            return;
        }

        // Example: a server verCode of 6 against an installed code of 5 shows the dialog; 6
        // against 6 returns without showing.
        int newVersionCode = updateBean.getVerCode();
        // The dialog appears only when the server's version code is above the installed one.
        if (newVersionCode > AppUtils.getAppVersionCode()) {
            Bundle bundle = new Bundle();
            // The bean reaches UpdateDialog in a bundle under the key UPDATE_BEAN.
            bundle.putSerializable("UPDATE_BEAN", updateBean);
            UpdateDialog updateDialog = new UpdateDialog(MainActivity.this, bundle);
            updateDialog.setOnButtonClickListener(new UpdateDialog.ButtonClickListener() {
                @Override
                public void onNoMoreClick(final UpdateDialog dialog) {
                }

                @Override
                public void onSureClick(UpdateDialog dialog, String apkUrl, String infoVersion) {
                    dialog.dismiss();
                    openDownLoadService(apkUrl, infoVersion);
                }

                @Override
                public void onCancelClick(UpdateDialog dialog, boolean isForcedUpdate) {
                    // For a forced update, cancelling closes the top activity and exits the app;
                    // otherwise only the dialog closes.
                    if (isForcedUpdate) {
                        ActivityUtils.getTopActivity().finish();
                        AppUtils.exitApp();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Button colors are set in onShow because AlertDialog creates its buttons only when
            // shown, and getButton returns null before that.
            final AlertDialog realDialog = updateDialog.getBuilder().create();
            realDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    realDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_EB3826));
                    realDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_7a8c99));
                    realDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.color_7a8c99));
                }
            });
            realDialog.show();
        }
    }

    /**
     * 开启后台下载服务
     */
    private void openDownLoadService(String apkUrl, String infoVersion) {
        // Starts the download service and binds to it just long enough to register this callback
        // and start the download; the callback ignores every result.
        ICallbackResult callbackResult = new ICallbackResult() {
            @Override
            public void onBackResult(Object result) {
            }
        };


        ServiceConnection conn = new ServiceConnection() {

            /**
             * 服务与活动成功绑定
             */
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                // The service's binder must be a DownloadBinder, or this cast throws.
                DownloadApkService.DownloadBinder downloadBinder = (DownloadApkService.DownloadBinder) iBinder;

                // 注册回调
                downloadBinder.addCallback(callbackResult);

                // 开始下载
                downloadBinder.start();
                // The service is started, so it keeps downloading; the binding is not needed any more
                unbindService(this);
            }

            /**
             * 服务与活动断开
             */
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent startIntent = new Intent(this, DownloadApkService.class);
        startIntent.putExtra("DOWNLOAD_URL", apkUrl);
        startIntent.putExtra("DOWNLOAD_VERSION", infoVersion);
        startService(startIntent);  //启动后台服务
        bindService(startIntent, conn, Context.BIND_AUTO_CREATE); //绑定服务
    }

    /**
     * 请求主页权限
     */
    public void requestPermission() {
        // Asks for camera and storage together under request code 1001, and only when at least one
        // is missing. Both callbacks do nothing.
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            requestPermissions(this,
                    1001, perms, getResources().getString(R.string.rationale_camera_storage), new RequestPermissionCallBack() {
                        @Override
                        public void granted(int requestCode) {

                        }

                        @Override
                        public void denied(int requestCode) {

                        }
                    });
        }
    }

    private void reqCategoryList() {
        HashMap<String, String> map = new HashMap<>();
        // Sends the logged-in uid; the reply lands in the categoryList case of onNext.
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid() );

        ApiMethod.categoryList(this, map, "categoryList");
    }

}
