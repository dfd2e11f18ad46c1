/*
 * The home screen. Until the "isAgree" preference is set, it shows the agreement dialog. It hosts
 * a tab strip and pager of categories, taken from the cached tag list or fetched when that list is
 * empty. All server replies come into onNext and are dispatched on the api-name string that each
 * request passed to ApiMethod. Each time the fragment becomes visible it requests the award list
 * and may show the award dialog, whose confirm button claims the award. EventBus subscribers jump
 * to a particular category tab or rebuild the tabs. Registering in initViews is paired with
 * unregistering in onDestroyView.
 */
package com.sytania.firebird.module.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.flyco.tablayout.SlidingTabLayout;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.config.PreferencesUtils;
import com.sytania.firebird.event.GoToHzMeetingEvent;
import com.sytania.firebird.event.GoToHzPracticeEvent;
import com.sytania.firebird.event.GoToOriginEvent;
import com.sytania.firebird.event.GoToSubjectEvent;
import com.sytania.firebird.event.TagChangeEvent;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.module.common.PureWebActivity;
import com.sytania.firebird.module.main.AwardDialog;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.main.UserAgreeMentDialog;
import com.sytania.firebird.module.main.adapter.AdapterHome;
import com.sytania.firebird.module.main.bean.AwardBean;
import com.sytania.firebird.module.main.bean.AwardInfoBean;
import com.sytania.firebird.module.main.bean.TagBean;
import com.sytania.firebird.module.message.MyMessageActivity;
import com.sytania.firebird.module.search.SearchActivity;
import com.sytania.firebird.module.tags.ChooseTagsActivity;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_fb)
    ImageView ivFb;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.stb_home)
    SlidingTabLayout stbHome;
    @BindView(R.id.iv_more_tags)
    ImageView iv_more_tags;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private AdapterHome mAdapterHome;

    /**
     * The same list object is handed to the adapter. When it is replaced here, refreshHome must
     * push it to the adapter.
     */
    private List<TagBean> myTagList;

    /**
     * Created lazily on the first popup response and reused afterwards.
     */
    private AwardDialog awardDialog;

    private UserAgreeMentDialog mDialog;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @OnClick({R.id.llSearch, R.id.iv_more_tags})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llSearch:
                //搜索界面
                SearchActivity.launch((BaseActivity) getActivity());
                break;
            case R.id.iv_more_tags:
                //选择标签界面
                ChooseTagsActivity.launch((BaseActivity) getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // This registration is undone in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        mDialog = UserAgreeMentDialog.getUserDialog();
        // The dialog appears only while the preference is false; the confirm handler set up in
        // initListener stores true.
        if (!PreferencesUtils.getBoolean(getActivity(), "isAgree", false) && !mDialog.isVisible()) {
            mDialog.show(getChildFragmentManager(), "agreementDialog");
        }
        myTagList = ConfigInfoManager.getInstance().getMyTagList();
        mAdapterHome = new AdapterHome(getChildFragmentManager(), myTagList);
        viewPager.setAdapter(mAdapterHome);
        // With no cached tags the pager starts empty, and the categoryList response fills it
        // through refreshHome; tabs are built right away only when tags already exist.
        if (myTagList.size() == 0) {
            reqCategoryList();
        } else {
            initTabs();
        }
        // Must run after mDialog is created, because it attaches the agreement listener to that
        // instance.
        initListener();
    }

    @Override
    public void initTopBar() {
    }

    private void reqCategoryList() {
        HashMap<String, String> hashMap = new HashMap<>();
        String uid = ConfigInfoManager.getInstance().getLoginUserInfo().getUid();
        hashMap.put("uid", uid);
        ApiMethod.categoryList(this, hashMap, "categoryList");
    }

    private void reqNewAwardList() {
        String uid = ConfigInfoManager.getInstance().getLoginUserInfo().getUid();
        // Without a logged-in uid no request is sent, so no award dialog can appear.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        ApiMethod.getNewAwardList(this, hashMap, "getNewAwardList");
    }

    private void reqGetAward() {
        String uid = ConfigInfoManager.getInstance().getLoginUserInfo().getUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        ApiMethod.gainNewAward(this, hashMap, "gainNewAward");
    }

    @Override
    public void onNext(BaseResponse data) {
        // The response data is turned back into JSON so each branch can parse it into its own bean
        // type.
        String result = GsonUtil.objToJson(data.getData());
        switch (data.getApiName()) {
            case "categoryList":
                List<TagBean> tags = JSONParseUtils.parseList(result, TagBean.class);
                if (tags != null) {
                    // Tags are split into the user's own and the rest, both are cached, and the
                    // pager and tabs are then rebuilt.
                    myTagList = BizUtil.getMyTags(tags);
                    ConfigInfoManager.getInstance().saveMyTagList(myTagList);
                    ConfigInfoManager.getInstance().saveOtherTagList(BizUtil.getOtherTags(tags));
                    refreshHome();
                }
                break;
            case "getNewAwardList":
                mAwardBean = JSONParseUtils.parse(result, AwardBean.class);
                if (mAwardBean == null) {
                    return;
                }
                // Nothing is shown unless the server sets the popup flag. The dialog keeps the
                // award list from its first creation.
                if (mAwardBean.isPopup()) {
                    if (awardDialog == null) {
                        awardDialog = AwardDialog.getAwardDialog(mAwardBean.getNewAwardConfigVos());
                        awardDialog.setOnAwardDialogClickListener(new AwardDialog.OnAwardDialogClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // Confirming sends the claim request, and its reply is handled by
                                // the gainNewAward branch.
                                HomeFragment.this.reqGetAward();
                                awardDialog.dismiss();
                            }

                        });
                    }
                    // onSupportVisible can fire repeatedly, and this check stops a second show
                    // while the dialog is already on screen.
                    if (awardDialog.isVisible()) {
                        return;
                    }
                    awardDialog.show(getChildFragmentManager(), "awardDialog");
                }
                break;
            case "gainNewAward":
                //领取到奖励
                AwardInfoBean awardInfoBean = JSONParseUtils.parse(result, AwardInfoBean.class);
                //积分 1   奖品 2 (no award to name when the data is empty; the user info is refreshed all the same)
                if (awardInfoBean != null && awardInfoBean.getIntgralType() == 1) {
                    //积分
                    ToastUtils.showLong("签到成功 奖励" + awardInfoBean.getIntegral() + "积分");
                } else if (awardInfoBean != null && awardInfoBean.getIntgralType() == 2) {
                    //实物,goodsSysResource
                    switch (awardInfoBean.getGoodsSysResource()) {
                        // Codes other than these three show no message, but the user-info event
                        // below is still posted.
                        case "1"://电池
                            ToastUtils.showLong("签到成功 奖励您一个电池");
                            break;
                        case "4"://宝箱
                            ToastUtils.showLong("签到成功 奖励您一个宝箱");
                            break;
                        case "12"://发电机
                            ToastUtils.showLong("签到成功 奖励您一个特殊发电机");
                            break;
                    }
                }
                //刷新个人信息，积分或者签到次数
                EventBus.getDefault().post(new UserInfoEvent());

                break;
            default:
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse data) {
        // Any business error from any of the three requests shows the server's message.
        ToastUtils.showShort(data.getMessage());
    }

    private void refreshHome() {
        // setData, then notifyDataSetChanged (which rebuilds pages through POSITION_NONE), then
        // initTabs so the titles match the new list.
        mAdapterHome.setData(myTagList);
        mAdapterHome.notifyDataSetChanged();
        initTabs();

    }

    private void initTabs() {
        // Every page is kept alive off-screen; for example, 8 tags give a limit of 8.
        viewPager.setOffscreenPageLimit(myTagList.size());
        String[] titles = new String[myTagList.size()];
        for (int i = 0; i < myTagList.size(); i++) {
            titles[i] = myTagList.get(i).getCategoryName();
        }
        stbHome.setViewPager(viewPager, titles);
        // Both the tab strip and the pager open on index 1; with tags [A, B, C] the user starts on
        // B.
        stbHome.setCurrentTab(1);
        viewPager.setCurrentItem(1, false);
    }

    private void initListener() {
        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消息界面
                MyMessageActivity.launch((BaseActivity) getActivity());
            }
        });

        // The two title taps open bundled asset pages. Confirm stores the agreement flag so
        // initViews skips the dialog next time, then closes it.
        mDialog.setOnUserAgreementClickListener(new UserAgreeMentDialog.OnUserAgreementClickListener() {
            @Override
            public void onAgreeClick() {
                PureWebActivity.launch(getActivity(), "file:///android_asset/fb_licence.html", "用户协议");
            }

            @Override
            public void onSecretClick() {
                PureWebActivity.launch(getActivity(), "file:///android_asset/fb_privacy.html", "隐私政策");
            }

            @Override
            public void onConfirmClick() {
                PreferencesUtils.putBoolean(getActivity(), "isAgree", true);
                mDialog.dismiss();
            }
        });
    }

    private AwardBean mAwardBean;

    /**
     * A public entry point for callers to fetch the award list again, with the same uid guard as
     * reqNewAwardList.
     */
    public void getAward() {
        //刷新奖励列表
        reqNewAwardList();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //奖励弹窗
        reqNewAwardList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 标签变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTag(TagChangeEvent tagChangeEvent) {
        myTagList = ConfigInfoManager.getInstance().getMyTagList();
        refreshHome();
    }

    /**
     * 切换到专题分类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoSubject(GoToSubjectEvent event) {

        // Takes the first tag with category id 3. With ids [1, 2, 3] that is index 2; if the user
        // has no such tag, nothing moves. The three handlers below do the same for ids 26, 30 and
        // 31.
        int index = -1;
        for (int i = 0; i < myTagList.size(); i++) {
            TagBean tagBean = myTagList.get(i);
            if (tagBean.getCategoryId() == 3) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // The pager and the tab strip are both moved, with animation, so they stay in step.
            viewPager.setCurrentItem(index, true);
            stbHome.setCurrentTab(index, true);
        }
    }

    /**
     * 切换到原创分类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoOrigin(GoToOriginEvent event) {

        // Same search as gotoSubject, for category id 26.
        int index = -1;
        for (int i = 0; i < myTagList.size(); i++) {
            TagBean tagBean = myTagList.get(i);
            if (tagBean.getCategoryId() == 26) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            viewPager.setCurrentItem(index, true);
            stbHome.setCurrentTab(index, true);
        }
    }

    /**
     * 跳转到实战分类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoHzPractice(GoToHzPracticeEvent event) {

        // Same search, for category id 30.
        int index = -1;
        for (int i = 0; i < myTagList.size(); i++) {
            TagBean tagBean = myTagList.get(i);
            if (tagBean.getCategoryId() == 30) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            viewPager.setCurrentItem(index, true);
            stbHome.setCurrentTab(index, true);
        }
    }

    /**
     * 跳转到峰会分类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoHzMeeting(GoToHzMeetingEvent event) {

        // Same search, for category id 31.
        int index = -1;
        for (int i = 0; i < myTagList.size(); i++) {
            TagBean tagBean = myTagList.get(i);
            if (tagBean.getCategoryId() == 31) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            viewPager.setCurrentItem(index, true);
            stbHome.setCurrentTab(index, true);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // 交由Activity处理
         if ( getActivity() != null) {
            ((MainActivity) getActivity()).mainKeyDown();
        }
        // The back press is always consumed here; MainActivity's handler runs only while the
        // fragment is attached.
        return true;
    }
}
