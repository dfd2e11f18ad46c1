/*
 * Shows the logged-in user's followed accounts as a paged, pull-to-refresh list, and lets each
 * row's state button follow or unfollow that account. Requests go out through ApiMethod tagged
 * with an API name, and onNext routes each reply by that tag. List pages are appended to dataList
 * and handed to the adapter. A follow toggle flips the row saved in curPos. The page counter is
 * shared by load-more, refresh, the event handler and the error handlers, and an
 * AttentionUserListEvent reloads the list from page one.
 */
package com.sytania.firebird.module.mine.focusFirebird;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.AttentionUserListEvent;
import com.sytania.firebird.event.FocusChangeEvent;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.module.home.userList.UserListActivity;
import com.sytania.firebird.module.mine.focusFirebird.adapter.AttentionUserListAdapter;
import com.sytania.firebird.module.mine.focusFirebird.bean.AttentionUserListResponse;
import com.sytania.firebird.module.profile.ProfileActivity;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.RecyclerViewSpacesItemDecoration;
import com.sytania.firebird.utils.UiUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.widget.NormalTitleBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusFirebirdActivity extends BaseActivity {

    private static final String TAG = "--FocusFirebirdActivity";
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private AttentionUserListAdapter userListAdapter;
    /**
     * 1-based page number sent with each list request; load-more raises it before asking,
     * resetData puts it back to 1, and the error handlers lower it again when a load-more fails.
     */
    private int page = 1;
    /**
     * Holds every page loaded so far, in order. Until a refresh's reply hands the new list to the
     * adapter, the adapter's data is what the rows show and what their positions index.
     */
    private List<AttentionUserListResponse.ListBean> dataList = new ArrayList<>();
    /**
     * Adapter position of the last row whose state button was tapped; refreshCurItem flips that
     * row when the reply arrives, so a second tap before the first reply overwrites it.
     */
    private int curPos;
    /**
     * Builds the empty view; its button opens UserListActivity.
     */
    private UiUtil uiUtil;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FocusFirebirdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_focus_firebird;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Asks for the first page while page is still 1.
        attentionUserList();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Integer> map = new HashMap<>();
        // Spacing read by RecyclerViewSpacesItemDecoration: 20 above each item and nothing below.
        map.put("top_decoration", 20);
        map.put("bottom_decoration", 0);
//设置item的间距                                                                                   上下间距
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        // The adapter starts on the list that dataList holds now, and only setNewData in onNext
        // points it at a newer one.
        userListAdapter = new AttentionUserListAdapter(R.layout.rv_layout_userlist_item, dataList, this);

        uiUtil = new UiUtil();
        uiUtil.setOnBtnClick(new UiUtil.OnBtnClick() {
            @Override
            public void onClick() {
                UserListActivity.start(FocusFirebirdActivity.this);
            }
        });
        mRecyclerView.setAdapter(userListAdapter);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request, so after pages 1 and 2 have loaded the next request
                // asks for page 3.
                page++;
                attentionUserList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                resetData();
                // Turns load-more back on after an earlier last page had switched it off.
                mSmartRefreshLayout.setNoMoreData(false);
                attentionUserList();
            }
        });
        initListener();
    }

    private void initListener() {
        userListAdapter.setOnRvClickListener(onRvClickListener);
        userListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks on a position past the shown data (the adapter's, as a refresh swaps
                // dataList before its reply).
                if (userListAdapter.getData().size() > position) {
                    ProfileActivity.launch(FocusFirebirdActivity.this, userListAdapter.getData().get(position).getUid());
                }
            }
        });
    }


    private void resetData() {
        page = 1;
        dataList = new ArrayList<>();
    }

    private void attentionUserList() {
        HashMap<String, Object> map = new HashMap<>();
        // Both requests send the logged-in user's uid, and each list page asks for 10 rows.
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        map.put("page", page);
        map.put("pageSize", 10);
        // onNext switches on the tag "attentionUserList" to route the reply.
        ApiMethod.attentionUserList(this, map, "attentionUserList");
    }

    private void attentionUser(int status, String uid) {
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        // status is the opposite of the row's current state, as chosen in onStateClick.
        map.put("status", status);
        map.put("attentionUid", uid);
        ApiMethod.attentionUser(this, map, "attentionUser");
    }

    AttentionUserListAdapter.OnRvItemClickListener onRvClickListener = new AttentionUserListAdapter.OnRvItemClickListener() {
        @Override
        public void onStateClick(String uid, int position) {
            // Kept so refreshCurItem can find the row when the toggle's reply comes back.
            curPos = position;
            AttentionUserListResponse.ListBean listBean = userListAdapter.getData().get(position);
            Log.d(TAG, "onStateClick   : " + uid);
            // A followed row (state 1) sends status 0 to unfollow; any other state sends 1 to
            // follow.
            if (listBean.getState() == 1) {
                attentionUser(0, uid);
            } else {
                attentionUser(1, uid);
            }
        }
    };

    @Override
    public void onNext(BaseResponse response) {
        Logger.d(response);
        hiddenLoadingView();
        // Dispatches on the tag given to the request; an unknown tag only reaches setEmptyView.
        switch (response.getApiName()) {
            case "attentionUserList":
                // Stops both the refresh and the load-more indicators before the body is parsed.
                finishRefreshAndLoadMore(mSmartRefreshLayout);
                if (response != null) {
                    AttentionUserListResponse attentionUserListResponse = JSONParseUtils.parse(GsonUtil.objToJson(response.getData()), AttentionUserListResponse.class);
                    // On the last page this ends load-more with no more data set, so the footer
                    // stops asking until a refresh calls setNoMoreData(false).
                    if (!attentionUserListResponse.isHasNextPage()) {
                        mSmartRefreshLayout.finishLoadMore(100, true, true);
                    }
                    List<AttentionUserListResponse.ListBean> list = attentionUserListResponse.getList();
                    // Every account on this list is one the user follows, so each row starts as
                    // state 1.
                    for (AttentionUserListResponse.ListBean listBean : list) {
                        listBean.setState(1);
                    }
                    // Appends to whatever dataList holds now; after resetData that is an empty
                    // list, so the first page replaces the rows.
                    dataList.addAll(list);
                    // Passing dataList again also reattaches it after resetData has replaced it.
                    userListAdapter.setNewData(dataList);
                    EventBus.getDefault().post(new FocusChangeEvent());
                    EventBus.getDefault().post(new UserInfoEvent());
                    Log.d(TAG, "onNext: " + attentionUserListResponse.toString());
                }
                break;
            case "attentionUser":
                // The row is flipped only after the server has accepted the toggle.
                refreshCurItem();
                break;
        }
        setEmptyView();
    }

    /**
     * 刷新操作之后的item
     */
    private void refreshCurItem() {
        // Skips the flip when curPos is past the current rows, for example after a refresh has
        // shortened the list.
        if (userListAdapter.getData().size() > curPos) {
            AttentionUserListResponse.ListBean listBean = userListAdapter.getData().get(curPos);
            // Flips 1 to 0 and any other value to 1, matching the status that was sent.
            if (listBean.getState() == 1) {
                listBean.setState(0);
            } else {
                listBean.setState(1);
            }
            userListAdapter.notifyItemChanged(curPos);
            EventBus.getDefault().post(new UserInfoEvent());
            EventBus.getDefault().post(new FocusChangeEvent());
        }
    }

    @Override
    public void onBizError(BaseResponse errorResponse) {
        setEmptyView();
        hiddenLoadingView();
        Logger.d(errorResponse);
        ToastUtils.showShort(errorResponse.getMessage());
        if (mSmartRefreshLayout.isLoading()) {// a failed load-more asks for the same page next time
            page--;
        }
        finishRefreshAndLoadMore(mSmartRefreshLayout);
    }

    @Override
    public void onNetError(String errorMsg) {
        hiddenLoadingView();
        setEmptyView();
        if (mSmartRefreshLayout.isLoading()) {// a failed load-more asks for the same page next time
            page--;
        }
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        super.onNetError(errorMsg);
    }

    private void setEmptyView() {
        // The empty view is built once, and the adapter shows it only while it has no rows.
        if (userListAdapter.getEmptyViewCount() == 0) {
            View view = uiUtil.createEmptyView(this, "你还没有关注任何的火鸟号", "关注更多火鸟号试试吧", true);
            userListAdapter.setEmptyView(view);
        }
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText("我的关注");
        ntb.setTitleColor(getResources().getColor(R.color.color_242c33));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserList(AttentionUserListEvent attentionUserListEvent) {
        Log.d(TAG, "refreshUserList: ");
        // Reloads from page 1 when the event arrives; unlike onRefresh, it leaves the no-more-data
        // flag as it was.
        resetData();
        attentionUserList();
    }
}
