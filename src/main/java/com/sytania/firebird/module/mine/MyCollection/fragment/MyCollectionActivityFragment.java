/*
 * Shows the user's collected activities as a paged list. initViews registers for bus events,
 * builds the list and requests the first page. Each response arrives in onNext, which appends its
 * items to dataList and hands that list to the adapter. Pull-to-refresh and a collection-change
 * event both reset paging and fetch again, while load-more advances the inherited page field.
 * Every outcome, success or error, stops the refresh and load indicators and installs the empty
 * view once.
 */
package com.sytania.firebird.module.mine.MyCollection.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.RefreshCollectionEvent;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.huodong.bean.ActivityResponse;
import com.sytania.firebird.module.mine.MyCollection.adapter.ActivityListAdapter;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.RecyclerViewSpacesItemDecoration;
import com.sytania.firebird.utils.UiUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionActivityFragment extends BaseFragment {
    private static final String TAG = "---ActivityFragment";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    Unbinder unbinder;


    /**
     * Starts out as the adapter's own list. resetData swaps in a new list, and the adapter keeps
     * showing the old items until onNext calls setNewData with the new one.
     */
    private List<ActivityResponse.ListBean> dataList = new ArrayList<>();
    private ActivityListAdapter activityListAdapter;

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The guard stops a second registration if initViews runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initRecyclerView();
        getCollectList();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        HashMap<String, Integer> decoration = new HashMap<>();
        // Adds 3 of top spacing above each item and none on the other sides.
        decoration.put("top_decoration", 3);
        decoration.put("bottom_decoration", 0);
        decoration.put("left_decoration", 0);
        decoration.put("right_decoration", 0);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decoration));


        activityListAdapter = new ActivityListAdapter(R.layout.rv_layout_activitylist_item, dataList, getActivity());
        activityListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a click whose position is no longer inside dataList.
                if (dataList.size() <= position) {
                    return;
                }

                int activityId = dataList.get(position).getId();
                DetailsActivity.launch(getActivity(), activityId,3);

            }
        });
        mRecyclerView.setAdapter(activityListAdapter);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset first, so the page-one response fills an empty list instead of
                // being appended to the old items.
                resetData();
                refreshLayout.setNoMoreData(false);  // 刷新时 重置加载更多
                getCollectList(); // 从后台重新获取收藏列表
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request is made, so the response is for the
                // next page.
                page++;
                getCollectList();
            }
        });
    }


    /**
     * For example, refreshing while on page 3 with 30 items sets page to 1 and empties dataList. A
     * 10-item response then leaves the list at 10 items.
     */
    private void resetData() {
        page = 1;
        dataList = new ArrayList<>();
    }

    private void getCollectList() {
        final HashMap<String, Object> map = new HashMap<>();
        // Needs login user info to be present, because its uid is read directly.
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type", "3");
        // The "getCollectList" tag comes back as the response's apiName, which onNext uses to
        // route the result.
        ApiMethod.getCollectList(this, map, "getCollectList");
    }

    @Override
    public void onNext(BaseResponse result) {

        if (result != null) {
            finishRefreshAndLoadMore(mSmartRefreshLayout);
            String json = GsonUtil.objToJson(result.getData());
            switch (result.getApiName()) {
                case "getCollectList":
                    ActivityResponse activityResponse = JSONParseUtils.parse(json, ActivityResponse.class);

                    // When there is no next page, load-more is finished after a 100 ms delay,
                    // marked successful and flagged as having no more data.
                    if (!activityResponse.isHasNextPage()) { // 没有下一页
                        mSmartRefreshLayout.finishLoadMore(100, true, true);// 加载数据完毕，给与更新
                    }
                    Log.d(TAG, "onNext   : " + activityResponse.toString());
                    List<ActivityResponse.ListBean> list = activityResponse.getList();
                    // Appends the page's items. After a reset, this fills the newly created empty
                    // list.
                    dataList.addAll(list);
                    activityListAdapter.setNewData(dataList); // 没解析一次，就增加一次dataList
                    break;
                default:
                    break;
            }
        }
        // Runs even for a null result, so the empty view is present whenever the list ends up with
        // no items.
        setEmptyView();
    }

    @Override
    public void onBizError(BaseResponse result) {
        setEmptyView();
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        super.onBizError(result);
    }

    @Override
    public void onNetError(String errorMessage) {
        setEmptyView();
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        super.onNetError(errorMessage);
    }

    private void setEmptyView() {
        // The empty view is created only once; the adapter shows it whenever its data is empty.
        if (activityListAdapter.getEmptyViewCount() == 0) {
            View emptyView = new UiUtil().createEmptyView(getActivity(), "还没有收藏的任何活动", "收藏更多活动试试吧", false);
            activityListAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Matches the registration made in initViews. The views are unbound only after the base
        // class has finished its own teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    // 收藏变化时重新加载列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCollection(RefreshCollectionEvent event) {
        // Triggered by a collection change posted on the bus. It reloads from page one, just as
        // pull-to-refresh does.
        resetData();
        getCollectList();
    }
}
