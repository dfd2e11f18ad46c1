/*
 * Shows a paged list of users in a RecyclerView inside a SmartRefreshLayout, with a follow button
 * on each row. Each list request goes through getHostUser. Its answer arrives in onNext under the
 * name "getHostUser", is appended to listBeans and is handed to the adapter. After the first
 * request, mIsNew picks type "2" or "1" for each reload and load-more. Pull-to-refresh,
 * refreshUserInfo and a successful follow change all run resetData first, which cancels the
 * pending list request and starts a new list at page 1. A follow tap needs a stored login uid and
 * asks for the opposite of the row's status, and its success reloads the whole list.
 */
package com.sytania.firebird.module.home.userList;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.AttentionUserListEvent;
import com.sytania.firebird.event.FocusChangeEvent;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.module.home.userList.adapter.UserListAdapter;
import com.sytania.firebird.module.home.userList.bean.RefreshUserListBean;
import com.sytania.firebird.module.home.userList.bean.UserListBean;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListFragment extends BaseFragment {

    private UserListAdapter userListAdapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Owned by the fragment. Because resetData swaps in a new list object, the adapter only sees
     * the current list again after onNext calls setListBeans.
     */
    private ArrayList<UserListBean.ListBean> listBeans = new ArrayList<>();
    private static final String TAG = "---UserListFragment";
    /**
     * False means request type "1" and true means type "2". It is set only by refreshUserInfo.
     */
    private boolean mIsNew = false;
    /**
     * Row index of the last follow-button tap, read back by refreshCurItem.
     */
    private int curPos;
    /**
     * The pending list request, kept so resetData can dispose of it before a reload.
     */
    private Disposable hostUserCall;

    public static UserListFragment newInstance() {
        return new UserListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The guard keeps a second run of initViews from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The adapter starts with this same list object, so rows appended by onNext show up until
        // resetData replaces the list.
        userListAdapter = new UserListAdapter(getActivity(), listBeans);
        userListAdapter.setOnItemClickListener(userListListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(userListAdapter);

        // The adapter supplies both the divider paint and the equal left and right margins.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .marginProvider(userListAdapter)
                .paintProvider(userListAdapter)
                .build());

        // SmartRefreshLayout
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number goes up before the request, so getHostUser sends the next page.
                // After a failed reload left the list empty, page 1 is asked for again.
                page = listBeans.isEmpty() ? 1 : page + 1;
                if (mIsNew) {
                    getHostUser("2");
                } else {
                    getHostUser("1");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                resetData();
                if (mIsNew) {
                    getHostUser("2");
                } else {
                    getHostUser("1");
                }
                // Clears the no-more-data state that onNext sets when the last page arrives, so
                // load-more works again on the new list.
                refreshlayout.setNoMoreData(false);
            }
        });

        // 默认最热
        getHostUser("1");

    }

    /**
     * Only the follow button acts; a tap elsewhere on the row does nothing.
     */
    UserListAdapter.OnRvItemClickListener userListListener = new UserListAdapter.OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void onStateClick(View view, int position) {

            // Stored before the login check, so it changes even when the user is sent to log in
            // instead.
            curPos = position;
            // 判断是否已经登录
            if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                LoginActivity.launch(getActivity());
                return;
            }

            // The row as shown: a reload replaces listBeans before its answer comes.
            UserListBean.ListBean listBean = userListAdapter.getListBeans().get(position);
            int status = listBean.getStatus();
            String uid = listBean.getUid();

            Log.d(TAG, "onNext: 666666666666 " + status + " " + "*** " + uid);

            // The request asks for the opposite of what the row shows. For example, a row with
            // status 1 sends status 0 for its uid, and a row with status 0 or any other value
            // sends 1.
            if (status == 1) {
                attentionUser(0, uid);
            } else {
                attentionUser(1, uid);
            }
        }
    };

    /**
     * Starts a fresh list. The adapter keeps the old list object until the next list answer
     * reaches onNext.
     */
    private void resetData() {
        // An answer still on its way for the old list is dropped, so it is not appended to the
        // new one.
        if (hostUserCall != null) {
            hostUserCall.dispose();
        }
        listBeans = new ArrayList<>();
        page = 1;
    }

    /**
     * 获取主页用户列表 1最热，2最新
     */
    private void getHostUser(String type) {
        // The page value is whatever onLoadMore or resetData last set. Every request asks for 1000
        // rows and sends the stored login uid.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 1000);
        params.put("type", type);
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        // Replaces any earlier Disposable, so resetData can cancel only the latest list request.
        hostUserCall = ApiMethod.getHostUser(this, params, "getHostUser");
    }

    /**
     * 关注和取消关注
     * @param status
     * @param uid
     */
    private void attentionUser(int status, String uid) {

        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        // status is the new state being asked for, chosen in onStateClick as the opposite of the
        // row's status.
        params.put("status", status);
        params.put("attentionUid", uid);

        ApiMethod.attentionUser(this, params, "attentionUser");
    }

    @Override
    public void onNext(BaseResponse response) {
        Logger.d(response);
        hiddenLoadingView();
        // The api name given to ApiMethod picks the branch. Any other name only hides the loading
        // view.
        switch (response.getApiName()) {
            case "getHostUser":

                // Ends whichever refresh or load-more animation is showing before the list
                // changes.
                finishRefreshAndLoadMore(mSmartRefreshLayout);
                // The data is turned into JSON and parsed again to get a typed UserListBean.
                UserListBean userListBean = JSONParseUtils.parse(GsonUtil.objToJson(response.getData()), UserListBean.class);
                // Appends, so pages pile up in order. After resetData, this adds to the new empty
                // list.
                listBeans.addAll(userListBean.getList());
                // Finishing load-more with noMoreData set blocks further load-more until onRefresh
                // clears it.
                if(!userListBean.isHasNextPage()) {
                    mSmartRefreshLayout.finishLoadMore(100, true, true);
                }
                // Points the adapter back at the current list, which is needed after resetData
                // replaced it.
                userListAdapter.setListBeans(listBeans);
                userListAdapter.notifyDataSetChanged();

                EventBus.getDefault().post(new AttentionUserListEvent());
                break;
            case "attentionUser":

                Log.d(TAG, "onNext: 666666666666 " +  mIsNew);

                // A follow change reloads the whole list from page 1 with the same type, instead
                // of editing the tapped row.
                refreshUserInfo(new RefreshUserListBean(mIsNew));
                EventBus.getDefault().post(new FocusChangeEvent());
                EventBus.getDefault().post(new UserInfoEvent());

                break;
        }
    }

    /**
     * Flips the status of the row at curPos in place, 1 to 0 and any other value to 1, and redraws
     * only that row. It does nothing when curPos is past the end, for example curPos 5 with 5
     * rows.
     */
    private void refreshCurItem() {

        if (listBeans.size() > curPos) {
            UserListBean.ListBean item = listBeans.get(curPos);
            if (item.getStatus() == 1) {
                item.setStatus(0);
            } else {
                item.setStatus(1);
            }
            userListAdapter.notifyItemChanged(curPos);

            EventBus.getDefault().post(new AttentionUserListEvent());
            EventBus.getDefault().post(new UserInfoEvent());
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        hiddenLoadingView();
        Logger.d(response);
        ToastUtils.showShort(response.getMessage());
        // Also stops the refresh or load-more animation for whichever request failed.
        finishAfterFailure(mSmartRefreshLayout);
    }

    @Override
    public void onNetError(String msg) {
        hiddenLoadingView();
        finishAfterFailure(mSmartRefreshLayout);
        super.onNetError(msg);
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread when a RefreshUserListBean is posted, and also when called directly
     * after a follow change. Like a refresh, it starts again at page 1 with a new list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserListBean bean) {
        // Kept so that later load-more and pull-to-refresh reuse this type.
        mIsNew = bean.isNew();
        resetData();
        if (mIsNew) {
            getHostUser("2");
        } else {
            getHostUser("1");
        }
    }
}
