/*
 * Shows a paged list of posts with pull-to-refresh and load-more, and lets the user open a post,
 * open a poster's profile, or follow and unfollow the poster. initViews resets the page and the
 * list, sets up the adapter, asks for page 1 and then wires the listeners. Each request goes out
 * through ApiMethod tagged with an api name. Its reply comes back through onNext, onBizError or
 * onNetError, and onNext branches on that name. mInfoList gathers every page fetched so far and is
 * handed to the adapter after each reply.
 */
package com.sytania.firebird.module.home.focus;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cnjiang.baselib.api.bean.BasePageBean;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.google.gson.JsonArray;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.focus.adapter.AdapterFocusInfo;
import com.sytania.firebird.module.home.focus.bean.InfoBean;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.profile.ProfileActivity;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.UiUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现
 *
 */
public class DiscoverFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout refreshLayout;

    private AdapterFocusInfo mAdapterFocusInfo;
    /**
     * Grows by one page on each getAllMessage reply. resetData replaces it with a new list instead
     * of clearing the list the adapter holds.
     */
    private List<InfoBean> mInfoList;
    /**
     * The post whose follow button was last tapped; bindItem flips it when the follow reply
     * arrives.
     */
    private InfoBean curInfoBean;


    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        resetData();
        initRecyclerView();
        getAllMessage();
        initListener();
    }

    @Override
    public void initTopBar() {

    }

    /**
     * The adapter keeps showing the old rows until the next reply calls setNewData with this new
     * list.
     */
    private void resetData() {
        page = 1;
        mInfoList = new ArrayList<>();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterFocusInfo = new AdapterFocusInfo(R.layout.item_focus_info, mInfoList);
        mRecyclerView.setAdapter(mAdapterFocusInfo);
        // The adapter also acts as margin and paint provider, so each row decides how its divider
        // looks.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .marginProvider(mAdapterFocusInfo)
                .paintProvider(mAdapterFocusInfo)
                .build());
    }

    private void initListener() {
        // Load-more keeps the rows and asks for the next page; refresh starts over from page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After a failed refresh the list is empty: loading more asks for page 1 again.
                page = mInfoList.isEmpty() ? 1 : page + 1;
                getAllMessage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetData();
                // Turns load-more back on, since onNext turns it off when the last page arrives.
                refreshLayout.setNoMoreData(false);
                getAllMessage();
            }
        });

        mAdapterFocusInfo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's row, what is shown: a refresh swaps in a new empty mInfoList
                // before its answer.
                InfoBean infoBean = (InfoBean) adapter.getItem(position);
                // Shows the read count one higher at once, before the details screen opens.
                mAdapterFocusInfo.notifyRead(position, infoBean.getReadNumber() + 1);
                DetailsActivity.launch(getActivity(), infoBean.getId(), infoBean.getType());
            }
        });

        mAdapterFocusInfo.setOnImageClickListener(new OpenPicturesListener(this));
        mAdapterFocusInfo.setOnItemChildClickListener((adapter, view, position) -> {
            InfoBean infoBean = null;
            // The adapter's row, what is shown, as for a tap on the row; out-of-range clicks do
            // nothing.
            if (mAdapterFocusInfo.getData().size() > position) {
                infoBean = mAdapterFocusInfo.getData().get(position);
            }
            if (infoBean == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.tv_time:
                case R.id.tv_user_name:
                case R.id.iv_avatar:
                    // Only posts whose usersType is 1 open a profile; taps on other posts do
                    // nothing.
                    if (infoBean.getUsersType() == 1) {
                        ProfileActivity.launch((BaseActivity) getActivity(), infoBean.getUid());
                    }
                    break;
                case R.id.tv_state:
                    // Stored before the login check. When login is needed no request is sent, and
                    // the next tap stores the row again.
                    curInfoBean = infoBean;
                    if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                        LoginActivity.launch(getActivity());
                        return;
                    }
                    // Sends the opposite of the current state: a followed post (1) sends status 0,
                    // and any other value sends 1. The row changes only when the reply arrives.
                    if (infoBean.getIsAttention() == 1) {
                        attentionUser(0, infoBean.getUid());
                    } else {
                        attentionUser(1, infoBean.getUid());
                    }
                    break;

                default:
                    break;
            }
        });
    }

    private void attentionUser(int state, String uid) {
        // Hidden again in onNext, onBizError or onNetError. Meanwhile no other row's follow can be
        // tapped, as the reply does not say whose follow it answers.
        showLoadingView();
        // The logged-in user's uid is the follower and attentionUid is the poster; status is 1 to
        // follow and 0 to unfollow.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        params.put("status", state);
        params.put("attentionUid", uid);
        ApiMethod.attentionUser(this, params, "attentionUser");
    }

    private void getAllMessage() {
        HashMap<String, Object> map = new HashMap<>();
        // page and pageSize come from BaseFragment. The reply returns to onNext under the name
        // getAllMessage.
        map.put("page", page);
        map.put("pageSize", pageSize);
        ApiMethod.getAllMessage(this, map, "getAllMessage");
    }

    @Override
    public void onNext(BaseResponse response) {
        // Stops any refresh or load-more spinner first, whichever api answered.
        finishRefreshAndLoadMore(refreshLayout);
        Logger.d(response);
        // Both replies are turned into a page wrapper, but only the getAllMessage branch uses it.
        BasePageBean pageBean = JSONParseUtils.parse(GsonUtil.objToJson(response.getData()), BasePageBean.class);
        switch (response.getApiName()) {
            case "getAllMessage":
                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(pageBean.getList());
                // Appends each parsed item, so the rows of page 2 follow those of page 1.
                for (int i = 0; i < jsonArray.size(); i++) {
                    InfoBean infoBean = JsonUtil.getGson().fromJson(jsonArray.get(i), InfoBean.class);
                    mInfoList.add(infoBean);
                }
                if (!pageBean.isHasNextPage()) {
                    // finishLoadMore here uses a 100 ms delay and marks success with no more data,
                    // so load-more stops. onRefresh clears that flag again.
                    refreshLayout.finishLoadMore(100, true, true);
                }

                // Hands the whole accumulated list to the adapter. After a refresh, this is where
                // the new list replaces the old rows.
                mAdapterFocusInfo.setNewData(mInfoList);
                setEmptyView();
                break;

            case "attentionUser":
                hiddenLoadingView();
                bindItem();
                ToastUtils.showShort(response.getMessage());
                // Posts a UserInfoEvent on the default EventBus for any subscriber.
                EventBus.getDefault().post(new UserInfoEvent());
                break;

            default:
                break;
        }
    }

    /**
     * Flips isAttention of curInfoBean and redraws just its row, if a refresh has not replaced it.
     */
    private void bindItem() {
        // curInfoBean is stored in the tv_state handler before any attentionUser request is sent,
        // so it is set by the time a reply arrives.
        InfoBean infoBean = curInfoBean;
        if (infoBean.getIsAttention() == 1) {
            // 已关注 变为 未关注
            infoBean.setIsAttention(0);
        } else {
            infoBean.setIsAttention(1);
        }
        // indexOf searches the shown data. A result of -1 means the bean is no longer shown, so no
        // row is redrawn.
        int position = mAdapterFocusInfo.getData().indexOf(infoBean);
        if (position >= 0) {
            mAdapterFocusInfo.notifyItemChanged(position);
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        // Runs for either api. It hides the loading view and ends the spinner as a failure, so the
        // page counter is unchanged.
        hiddenLoadingView();
        setEmptyView();
        finishAfterFailure(refreshLayout);
        Logger.d(response);
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String msg) {
        hiddenLoadingView();
        setEmptyView();
        finishAfterFailure(refreshLayout);
        super.onNetError(msg);
    }

    private void setEmptyView() {
        // Only the first call sets an empty view; later calls keep it.
        if (mAdapterFocusInfo.getEmptyViewCount() == 0) {
            mAdapterFocusInfo.setEmptyView(new UiUtil().createEmptyView(getActivity(), "暂时没有关注", "", false));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }
}
