/*
 * Shows the logged-in user's collected items of request type "1" as a paged list with
 * pull-to-refresh and load-more. initViews registers for events, builds the list and fetches the
 * first page. Refresh, load-more and a RefreshCollectionEvent all go through getCollectList, and
 * the reply returns to onNext under the tag "getCollectList". onNext appends each page to dataList
 * and points the adapter at that list. resetData sets the inherited page back to 1 and starts a
 * new list for the next reply to fill. Error callbacks set the empty view and end the pending
 * refresh or load-more.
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
import com.sytania.firebird.module.home.viewImage.ViewImageActivity;
import com.sytania.firebird.module.mine.MyCollection.adapter.ArticleAdapter;
import com.sytania.firebird.module.mine.MyCollection.bean.ArticleResponse;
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

/**
 * @className: MyCollectionArticleFragment
 * @description: 图文
 */
public class MyCollectionArticleFragment extends BaseFragment {

    /**
     * Log tag for the debug dump of each parsed reply in onNext.
     */
    private final static String TAG = "---ArticleFragment";


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created in initRecyclerView over dataList; row taps read their item from it, and image taps
     * go to the viewer.
     */
    private ArticleAdapter articleAdapter;
    /**
     * Rows loaded so far, in page order; resetData swaps in a new list, so the adapter keeps its
     * old list until the next setNewData.
     */
    private List<ArticleResponse.ListBean> dataList = new ArrayList<>();
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // EventBus throws if one subscriber registers twice, so the check lets initViews run
        // again; onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView();
        // Fetches the first page only after the adapter exists, because onNext writes straight
        // into it.
        getCollectList();
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Spacing of 3 above each row and 0 on the other three sides, passed by key name to the
        // decoration.
        HashMap<String, Integer> decorationMap = new HashMap<>();
        decorationMap.put("top_decoration", 3);
        decorationMap.put("bottom_decoration", 0);
        decorationMap.put("left_decoration", 0);
        decorationMap.put("right_decoration", 0);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationMap));

        articleAdapter = new ArticleAdapter(dataList);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳详情页面
                // The adapter holds the rows shown; a refresh swaps dataList before its reply.
                int id = articleAdapter.getItem(position).getId();
                // The last argument is 1 here and 2 in the video list, matching the request type
                // each fragment sends.
                DetailsActivity.launch(getActivity(), id, 1);
            }
        });
        articleAdapter.setOnImageClickListener(new ArticleAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> imageList, int position) {
                // Passes the image list and tapped index that the adapter reports straight to the
                // viewer.
                ViewImageActivity.launch(getActivity(), imageList, position);
            }
        });
        mRecyclerView.setAdapter(articleAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over with page 1 and an empty list, and turns load-more back on,
                // since onNext may have marked no more data.
                resetData();
                refreshLayout.setNoMoreData(false);
                getCollectList();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before fetching, so after page 1 the request asks for page 2
                // and onNext appends those rows after the first ones.
                page++;
                getCollectList();
            }
        });
    }

    private void resetData() {
        page = 1;
        // A new list rather than clear(): the rows on screen stay until onNext hands this list to
        // the adapter.
        dataList = new ArrayList<>();
    }

    private void getCollectList() {
        HashMap<String, Object> queryMap = new HashMap<>();
        // Needs a logged-in user; uid, the inherited page and pageSize, and type "1" form the
        // request.
        queryMap.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        queryMap.put("page", page);
        queryMap.put("pageSize", pageSize);
        queryMap.put("type", "1");
        // The tag "getCollectList" comes back as the reply's api name, which onNext switches on.
        ApiMethod.getCollectList(this, queryMap, "getCollectList");
    }

    @Override
    public void onNext(BaseResponse data) {
        if (data != null) {
            // Ends the refresh or load-more animation for any non-null reply, before parsing.
            finishRefreshAndLoadMore(mSmartRefreshLayout);
            String json = GsonUtil.objToJson(data.getData());
            switch (data.getApiName()) {
                case "getCollectList":
                    ArticleResponse articleResponse = JSONParseUtils.parse(json, ArticleResponse.class);
                    // With no next page, load-more finishes after 100 ms as a success with no more
                    // data, so the footer stops loading until a refresh calls
                    // setNoMoreData(false).
                    if (!articleResponse.isHasNextPage()) {
                        mSmartRefreshLayout.finishLoadMore(100, true, true);
                    }
                    Log.d(TAG, "onNext   : " + articleResponse.toString());
                    List<ArticleResponse.ListBean> moreData = articleResponse.getList();
                    // Example: page 1 brings 10 rows and page 2 brings 4, so dataList holds 14 in
                    // order; setNewData then binds the adapter to this list, including one newly
                    // made by resetData.
                    dataList.addAll(moreData);
                    articleAdapter.setNewData(dataList);
                    break;
            }
        }
        // Also runs for a null reply, so the empty view is set even when nothing was parsed.
        setEmptyView();
    }

    @Override
    public void onBizError(BaseResponse data) {
        setEmptyView();
        // Same order as onNetError: empty view, then the base helper for the failed request, then
        // the base error handling.
        finishAfterFailure(mSmartRefreshLayout);
        super.onBizError(data);
    }

    @Override
    public void onNetError(String throwable) {
        setEmptyView();
        finishAfterFailure(mSmartRefreshLayout);
        super.onNetError(throwable);
    }

    private void setEmptyView() {
        // Builds a view only while the adapter counts no empty view shown; the adapter displays it
        // when the list has no rows.
        if (articleAdapter.getEmptyViewCount() == 0) {
            View emptyView = new UiUtil().createEmptyView(getActivity(),
                    "还没有收藏的任何活动", "收藏更多活动试试吧", false);
            articleAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the inflated view, keeping the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views are unbound, so no RefreshCollectionEvent reaches a handler
        // that uses mSmartRefreshLayout.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Leaves both view fields null until the next onCreateView binds them again.
        unbinder.unbind();
    }


    /**
     * Runs on the main thread and repeats the pull-to-refresh steps, reloading from page 1 with
     * load-more enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCollection(RefreshCollectionEvent event) {
        resetData();
        mSmartRefreshLayout.setNoMoreData(false);
        getCollectList();
    }
}
