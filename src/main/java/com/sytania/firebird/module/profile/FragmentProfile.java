/*
 * Shows a user's profile header and a paged list of that user's posts, and lets the logged-in user
 * follow or unfollow them. Each list request sends page, pageSize and the uid from the arguments.
 * The reply reaches onNext, which rebinds the header and appends the page's items to mInfoList
 * before handing the whole list to the adapter. Pull-to-refresh, a ProfileRefreshEvent and a
 * finished follow toggle all restart from page 1 with a fresh list, while load more advances page
 * and keeps appending.
 */
package com.sytania.firebird.module.profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cnjiang.baselib.api.bean.BasePageBean;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.google.gson.JsonArray;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.FocusChangeEvent;
import com.sytania.firebird.event.ProfileRefreshEvent;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.focus.bean.InfoBean;
import com.sytania.firebird.module.home.hot.adapter.AdapterHotInfo;
import com.sytania.firebird.module.profile.bean.ProfileBean;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.UiUtil;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;
import com.sytania.firebird.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @program: firebird
 * @description: 个人主页
 **/
public class FragmentProfile extends BaseFragment {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_article_num)
    TextView tvArticleNum;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Profile owner's id, read from the "uid" argument in initViews and sent with every list
     * request.
     */
    private String uid;
    /**
     * Rows gathered across loaded pages. resetData replaces it with a new empty list, so the
     * adapter keeps showing the old rows until the next reply calls setNewData.
     */
    private List<MultiItemEntity> mInfoList;
    private AdapterHotInfo mAdapterHotInfo;
    /**
     * Last parsed profile reply. It stays null until the first list reply arrives, and the follow
     * button checks for that before acting.
     */
    private ProfileBean mProfileBean;

    /**
     * Callers must go through this factory: initViews reads uid from the arguments bundle, and
     * getArguments() is null on a fragment built without setArguments.
     */
    public static FragmentProfile newInstance(String uid) {
        FragmentProfile fragmentProfile = new FragmentProfile();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragmentProfile.setArguments(bundle);
        return fragmentProfile;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, since EventBus throws when the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);

        uid = getArguments().getString("uid");
        resetData();

        // The first request is sent before the adapter exists, so onNext relies on the reply
        // arriving after initRecyclerView has run.
        reqMessageListByUser();

        initRecyclerView();
        initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterHotInfo = new AdapterHotInfo(mInfoList, AdapterHotInfo.TYPE_PROFILE);
        // Shown while the adapter has no rows, e.g. before the first reply or when the reply lists
        // no posts.
        mAdapterHotInfo.setEmptyView(new UiUtil().createEmptyView(mContext, "暂无相关数据", "", false));
        rvContent.setAdapter(mAdapterHotInfo);
        // The adapter also serves as margin and paint provider, so AdapterHotInfo decides the
        // divider look for each row.
        rvContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).marginProvider(mAdapterHotInfo).paintProvider(mAdapterHotInfo).build());
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page's rows are appended to mInfoList in onNext. For example, two pages
                // of 10 give 20 rows.
                page++;
                reqMessageListByUser();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetData();
                // Clears the no-more-data state that finishLoadMore set on the last page, so load
                // more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                reqMessageListByUser();
            }
        });
        mAdapterHotInfo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Types 1-3 bump the read count shown in the list and open details with 1. Type 4
                // opens with 2 and type 7 with 3. Any other type ignores the tap.
                // The adapter holds the rows shown; a refresh swaps mInfoList before its reply.
                MultiItemEntity infoBean = mAdapterHotInfo.getItem(position);
                switch (infoBean.getItemType()) {
                    case 1:
                    case 2:
                    case 3: {
                        InfoBean bean = (InfoBean) infoBean;
                        // 阅读数加一
                        mAdapterHotInfo.notifyRead(position, bean.getReadNumber() + 1);
                        DetailsActivity.launch(getActivity(), bean.getId(), 1);
                        break;
                    }
                    case 4: {
                        InfoBean bean = (InfoBean) infoBean;
                        DetailsActivity.launch(getActivity(), bean.getId(), 2);
                        break;
                    }
                    case 7: {
                        InfoBean bean = (InfoBean) infoBean;
                        DetailsActivity.launch(getActivity(), bean.getId(), 3);
                        break;
                    }
                }
            }
        });
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消关注：0，关注：1
                if (mProfileBean == null) {// no profile reply yet, nothing to toggle
                    return;
                }
                // Only isAttention 1 counts as followed here. Any other value sends a follow
                // request.
                if (mProfileBean.getIsAttention() == 1) {
                    attentionUser(0, mProfileBean.getUid());
                } else {
                    attentionUser(1, mProfileBean.getUid());
                }
            }
        });
    }

    private void resetData() {
        // Every restart path calls this before reqMessageListByUser, so the reply's rows are not
        // appended to stale ones.
        page = 1;
        mInfoList = new ArrayList<>();
    }

    @Override
    public void initTopBar() {
        ntb.setTitleText("主页");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Needs mProfileBean to be set. It is called only from the list reply, after parsing.
     */
    private void bindProfile() {
        tvArticleNum.setText(mProfileBean.getTotal() + "篇文章");
        tvDesc.setText(mProfileBean.getSignature());
        tvUserName.setText(mProfileBean.getName());
        ImageLoaderUtils.displayCircle(mContext, ivAvatar, mProfileBean.getAvatar());
        // An isAttention value other than 0 or 1 leaves the button text and style as they were.
        if (mProfileBean.getIsAttention() == 0) {
            // 未关注：0
            tvState.setText("+ 关注");
            tvState.setTextColor(mContext.getResources().getColor(R.color.color_EB3826));
            tvState.setBackgroundResource(R.drawable.bg_red_border_radius_13);
        } else if (mProfileBean.getIsAttention() == 1) {
            // 已关注：1
            tvState.setText("已关注");
            tvState.setTextColor(mContext.getResources().getColor(R.color.color_b8c3cc));
            tvState.setBackgroundResource(R.drawable.bg_gray_radius_13);
        }
    }

    private void reqMessageListByUser() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("uid", uid);

        // The tag "getMessageListByUser" must match the case in onNext, which routes the reply by
        // this tag.
        ApiMethod.getMessageListByUser(FragmentProfile.this, map, "getMessageListByUser");
    }

    private void attentionUser(int status, String attentionUid) {
        // The follower is the logged-in user from ConfigInfoManager. The loading dialog shown here
        // is hidden by onNext or by the error handlers.
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        map.put("status", status);
        map.put("attentionUid", attentionUid);

        ApiMethod.attentionUser(FragmentProfile.this, map, "attentionUser");
    }

    @Override
    public void onNext(BaseResponse response) {
        // The refresh and load-more indicators and the loading view are closed first, for every
        // API reply.
        finishRefreshAndLoadMore(refreshLayout);
        hiddenLoadingView();
        String json = GsonUtil.objToJson(response.getData());
        switch (response.getApiName()) {
            case "getMessageListByUser":
                // Each reply carries the header data as well, so every page, not only the first,
                // rebinds the profile.
                mProfileBean = JSONParseUtils.parse(json, ProfileBean.class);
                BasePageBean pageBean = mProfileBean.getPageInfo();
                JsonArray infoArray = JsonUtil.getJsonArrayFromMap(pageBean.getList());
                for (int i = 0; i < infoArray.size(); i++) {
                    InfoBean bean = JsonUtil.getGson().fromJson(infoArray.get(i), InfoBean.class);
                    // Articles take localType 1-3 from imagesType, videos 4 and activities 7.
                    BizUtil.preSetType(bean);
                    mInfoList.add(bean);
                }

                // 是否最后一页
                if (!pageBean.isHasNextPage()) {
                    // Waits 100 ms, marks the load as successful and sets no more data. onRefresh
                    // clears that state again.
                    refreshLayout.finishLoadMore(100, true, true);
                }

                bindProfile();
                // The whole accumulated list is handed over each time, so the adapter shows every
                // page loaded so far.
                mAdapterHotInfo.setNewData(mInfoList);
                break;
            case "attentionUser":
                // Reloading page 1 fetches isAttention again, so the button state comes from the
                // server rather than being flipped locally.
                resetData();
                reqMessageListByUser();
                ToastUtils.showShort(response.getMessage());
                // These events let subscribers elsewhere reload follow and user data. This
                // fragment itself listens only for ProfileRefreshEvent.
                EventBus.getDefault().post(new FocusChangeEvent());
                EventBus.getDefault().post(new UserInfoEvent());
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        hiddenLoadingView();
        finishAfterFailure(refreshLayout);
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String msg) {
        hiddenLoadingView();
        finishAfterFailure(refreshLayout);
        super.onNetError(msg);
    }

    /**
     * Delivered on the main thread. It reloads from page 1 like a pull-to-refresh, but without the
     * no-more-data reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProfile(ProfileRefreshEvent event) {
        resetData();
        reqMessageListByUser();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super pairs with the register in initViews, so a recreated view can
        // register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
