/*
 * Lists the results of a type "4" search in a paged RecyclerView with pull-to-refresh and
 * load-more. keyWord, page, pageSize and searchCall come from SearchBaseFragment. requestSearch
 * sends the current page. onNext appends the returned rows to dataList, hands that list to the
 * adapter and ends the refresh or load. On failure the refresh layout is finished through
 * finishAfterFailure. Tapping a row opens DetailsActivity with that row's id.
 */
package com.sytania.firebird.module.search.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.huodong.bean.ActivityResponse;
import com.sytania.firebird.module.mine.MyCollection.adapter.ActivityListAdapter;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.RecyclerViewSpacesItemDecoration;
import com.sytania.firebird.utils.UiUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivityFragment extends SearchBaseFragment {
    private static final String TAG = "---SearchActivityFra";
    private ActivityListAdapter activityListAdapter;
    /**
     * Accumulates every loaded page. resetData replaces it with a new list, so the adapter keeps
     * showing the old rows until the next setNewData.
     */
    private List<ActivityResponse.ListBean> dataList = new ArrayList<>();
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    public static SearchActivityFragment newInstance() {
        return new SearchActivityFragment();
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
        // The first search runs only when a keyword is already set. Its answer is handled later in
        // onNext.
        initData();
        initRecyclerView();
    }

    private void initData() {
        if (!TextUtils.isEmpty(keyWord)) {
            requestSearch(keyWord);
        }
    }

    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HashMap<String, Integer> map = new HashMap<>();
        // Only a top gap of 3 is set for each row. The other sides stay at 0.
        map.put("top_decoration", 3);
        map.put("bottom_decoration", 0);
        map.put("left_decoration", 0);
        map.put("right_decoration", 0);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));

        activityListAdapter = new ActivityListAdapter(R.layout.rv_layout_activitylist_item, dataList, getActivity());
        activityListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on positions past the shown rows are ignored. The rows are read from the
                // adapter, since a refresh replaces dataList before its answer comes.
                if (activityListAdapter.getData().size() <= position) {
                    return;
                }
                int id = activityListAdapter.getData().get(position).getId();
                DetailsActivity.launch(getActivity(),id,3);
            }
        });
        mRecyclerView.setAdapter(activityListAdapter);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetData();
                // Clearing the no-more-data flag turns load-more back on after an earlier last
                // page had turned it off.
                refreshLayout.setNoMoreData(false);
                requestSearch(keyWord);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request, and the result is appended to dataList.
                // After a failed refresh left dataList empty, page 1 is asked for again.
                page = dataList.isEmpty() ? 1 : page + 1;
                requestSearch(keyWord);
            }
        });
    }


    @Override
    public void resetData() {
        // Restarts paging, so the next request asks for the first page.
        page = 1;
        dataList = new ArrayList<>();
    }


    @Override
    public void requestSearch(String keyword) {
        // Each request carries the current page and pageSize, the keyword and the logged-in user's
        // uid.
        HashMap map = new HashMap();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type", "4");
        map.put("keyword", keyword);
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        // The returned call is kept in searchCall. The name "Search" is the tag that onNext
        // switches on.
        searchCall = ApiMethod.search(this, map, "Search");
    }

    @Override
    public void onNext(BaseResponse response) {
        hideLoadingSearch();
        if (response != null) {
            Logger.d(response);
            String result = GsonUtil.objToJson(response.getData());
            switch (response.getApiName()) {
                case "Search":
                    ActivityResponse activityResponse = JSONParseUtils.parse(result, ActivityResponse.class);
                    // With no next page, load-more finishes after 100 ms as a success and is
                    // marked as having no more data, so the footer stops asking.
                    if (!activityResponse.isHasNextPage() && mSmartRefreshLayout != null) {
                        mSmartRefreshLayout.finishLoadMore(100, true, true);
                    }
                    Log.d(TAG, "onNext   : " + activityResponse.toString());
                    // Example: after page 1 returns pageSize rows, page 2's rows are appended to
                    // the same list, and the adapter is given the whole list again.
                    dataList.addAll(activityResponse.getList());
                    activityListAdapter.setNewData(dataList);
                    break;
            }
        }
        // Runs after every response, including a null one, so the refresh or load indicator never
        // stays spinning.
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        setEmptyView();
    }

    @Override
    public void onBizError(BaseResponse response) {
        setEmptyView();
        hideLoadingSearch();
        // Called on both business and network errors, so a failed request also finishes the
        // refresh layout.
        finishAfterFailure(mSmartRefreshLayout);
        Logger.d(response);
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String msg) {
        setEmptyView();
        hideLoadingSearch();
        finishAfterFailure(mSmartRefreshLayout);
        super.onNetError(msg);
    }

    private void setEmptyView() {
        // The empty view is created only once. Later calls see a count above zero and skip it, and
        // the adapter shows the view while it has no rows.
        if (activityListAdapter.getEmptyViewCount() == 0) {
            activityListAdapter.setEmptyView(new UiUtil().createEmptyView(getActivity(), "抱歉，没有搜索到相关内容", "换个关键词试试吧", false));
        }
    }
}
