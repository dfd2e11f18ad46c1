/*
 * Shows users matching the search keyword in a paged list and lets each row follow or unfollow its
 * user. A search sends page, pageSize, type, keyword and the logged-in uid, and its reply reaches
 * onNext tagged "Search" and is appended to dataList. Pull-to-refresh restarts from page 1, while
 * load-more advances page. A follow tap records the row in curPosition and sends attentionUser;
 * the reply tagged "attentionUser" flips that row's status and posts two events. Every reply and
 * error path ends the refresh and load indicators and makes sure an empty view is installed.
 */
package com.sytania.firebird.module.search.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.FocusChangeEvent;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.module.home.userList.bean.UserListBean;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.search.adapter.SearchUserListAdapter;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.UiUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * User tab of the search results (request "type" 2). Each row's button follows or unfollows that
 * user.
 */
public class SearchUserFragment extends SearchBaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Rows accumulate across pages. Refresh replaces this list rather than clearing it, so the
     * adapter keeps showing the old list until the next setNewData.
     */
    private List<UserListBean.ListBean> dataList = new ArrayList<>();
    private SearchUserListAdapter userListAdapter;
    /**
     * Row of the last follow button tapped, flipped when the server answers.
     */
    private int curPosition;

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initData();
        initRecyclerView();
    }

    private void initData() {
        // With an empty keyword no request is sent, and the list stays empty until requestSearch
        // is called.
        if (!TextUtils.isEmpty(keyWord)) {
            requestSearch(keyWord);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        userListAdapter = new SearchUserListAdapter(R.layout.rv_layout_userlist_item, dataList);
        userListAdapter.setOnItemClickListener(new SearchUserListAdapter.OnRvItemClickListener() {
            @Override
            public void onStateClick(int state, String uid, int position) {
                // Recorded before the login check, so it is overwritten even when the tap only
                // opens login.
                curPosition = position;
                // An empty uid means nobody is logged in, so the tap opens login instead of
                // sending a follow request.
                if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                    LoginActivity.launch(getActivity());
                    return;
                }
                // 1 已关注: send 0 to unfollow, otherwise 1 to follow.
                attentionUser(state == 1 ? 0 : 1, uid);
            }
        });
        mRecyclerView.setAdapter(userListAdapter);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts again from page 1 with a fresh list, and re-enables load-more, which an
                // earlier last page may have switched off.
                resetData();
                refreshLayout.setNoMoreData(false);
                requestSearch(keyWord);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request is built, so the request asks for the next
                // page.
                page++;
                requestSearch(keyWord);
            }
        });
    }

    @Override
    public void resetData() {
        page = 1;
        dataList = new ArrayList<>();
    }

    @Override
    public void requestSearch(String keyWord) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("type", "2");
        params.put("keyword", keyWord);
        // Each row's status is relative to the logged-in user, whose uid goes here; when logged
        // out, the uid is empty.
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        ApiMethod.search(this, params, "Search");
    }

    private void attentionUser(int status, String uid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        // The requested new state, chosen in onStateClick from the row's current one.
        params.put("status", status);
        params.put("attentionUid", uid);
        ApiMethod.attentionUser(this, params, "attentionUser");
    }

    @Override
    public void onNext(BaseResponse response) {
        // Runs first for every reply, whichever request it answers.
        hideLoadingSearch();
        if (response != null) {
            Logger.d(response);
            // The tag passed to ApiMethod selects the branch, so these case labels must match the
            // tags used in requestSearch and attentionUser.
            switch (response.getApiName()) {
                case "Search":
                    // The response data is turned back into JSON and parsed as a UserListBean.
                    UserListBean userListBean = JSONParseUtils.parse(GsonUtil.objToJson(response.getData()), UserListBean.class);
                    if (!userListBean.isHasNextPage() && mSmartRefreshLayout != null) {
                        // The arguments are delay 100 ms, success true and no-more-data true.
                        // Load-more then stops triggering until onRefresh clears the flag.
                        mSmartRefreshLayout.finishLoadMore(100, true, true);
                    }
                    if (userListBean.getList() != null) {
                        dataList.addAll(userListBean.getList());
                    }
                    // Hands over dataList itself, which matters after resetData has swapped in a
                    // new list.
                    userListAdapter.setNewData(dataList);
                    break;
                case "attentionUser":
                    // The row's follow state changes only once the server has accepted it.
                    if (dataList.size() > curPosition) {
                        // Reached only while curPosition lies inside the current list. For
                        // example, after a tap on row 12, a refresh that leaves 10 rows skips the
                        // flip.
                        UserListBean.ListBean item = dataList.get(curPosition);
                        // 1 becomes 0, and any other value becomes 1.
                        item.setStatus(item.getStatus() == 1 ? 0 : 1);
                        userListAdapter.notifyItemChanged(curPosition);
                    }
                    ToastUtils.showShort(response.getMessage());
                    // Both events are posted after every accepted change, in either direction.
                    EventBus.getDefault().post(new FocusChangeEvent());
                    EventBus.getDefault().post(new UserInfoEvent());
                    break;
            }
        }
        // Also runs for a null response, so the indicators stop in every case.
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        setEmptyView();
    }

    @Override
    public void onBizError(BaseResponse response) {
        // Errors leave dataList and page as they are; only the indicators and the empty view are
        // touched.
        setEmptyView();
        hideLoadingSearch();
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        Logger.d(response);
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String msg) {
        setEmptyView();
        hideLoadingSearch();
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        // The superclass handles the message after the local cleanup.
        super.onNetError(msg);
    }

    private void setEmptyView() {
        // getEmptyViewCount is 0 until an empty view has been set, so the view is built only on
        // the first call.
        if (userListAdapter.getEmptyViewCount() == 0) {
            userListAdapter.setEmptyView(new UiUtil().createEmptyView(getActivity(), "抱歉，没有搜索到相关内容", "换个关键词试试吧", false));
        }
    }
}
