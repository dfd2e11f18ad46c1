/*
 * Shows keyword search results of type "1" as an article list, with pull-to-refresh and paged
 * loading; tapping an item opens its detail screen and tapping an image opens the image viewer.
 * requestSearch sends the inherited keyword, page and pageSize, plus the login uid, through
 * ApiMethod.search under the name "Search", and keeps the Disposable in searchCall. onNext parses
 * the answer as an ArticleResponse, appends its list to dataList and passes the list to the
 * adapter. Failures only end the refresh state and show the empty view. The first request is sent
 * in initViews before the adapter exists.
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
import com.sytania.firebird.module.home.viewImage.ViewImageActivity;
import com.sytania.firebird.module.mine.MyCollection.adapter.ArticleAdapter;
import com.sytania.firebird.module.mine.MyCollection.bean.ArticleResponse;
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
import java.util.Map;

public class SearchArticleFragment extends SearchBaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * These are the backing rows. onNext appends each page here, and resetData replaces the list
     * with an empty one that the adapter receives only at the next setNewData.
     */
    private List<ArticleResponse.ListBean> dataList = new ArrayList<>();
    private ArticleAdapter articleAdapter;

    private static final String TAG = "--SearchArticleFragment";

    public static SearchArticleFragment newInstance() {
        return new SearchArticleFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initData();
        initRecyclerView();
    }

    @Override
    public void initTopBar() {

    }

    private void initData() {
        // Only a non-null, non-empty keyword triggers the first request.
        if (!TextUtils.isEmpty(keyWord)) {
            requestSearch(keyWord);
        }
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Same spacing as the alerts tab: 3 above each row and 0 on every other side.
        Map<String, Integer> decorationMap = new HashMap<>();
        decorationMap.put("top_decoration", 3);
        decorationMap.put("bottom_decoration", 0);
        decorationMap.put("left_decoration", 0);
        decorationMap.put("right_decoration", 0);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationMap));

        articleAdapter = new ArticleAdapter(dataList);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is read from the adapter's data, the rows shown: a refresh
                // replaces dataList before its answer comes.
                int aid = articleAdapter.getData().get(position).getId();
                DetailsActivity.launch(getActivity(), aid, 1);
            }
        });

        // The adapter reports the item's image list and the tapped index, and the viewer opens at
        // that picture.
        articleAdapter.setOnImageClickListener(new ArticleAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> imageList, int position) {
                ViewImageActivity.launch(getActivity(), imageList, position);
            }
        });
        mRecyclerView.setAdapter(articleAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 with an empty list and re-enables load-more, which
                // onNext may have turned off on a last page.
                resetData();
                refreshLayout.setNoMoreData(false);
                requestSearch(keyWord);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before requesting, so results from the next page are
                // appended to dataList. After a failed refresh left dataList empty, page 1 is asked
                // for again.
                page = dataList.isEmpty() ? 1 : page + 1;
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
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // Apart from this type value, the parameters are the same as those of the alerts tab.
        params.put("type", "1");
        params.put("keyword", keyWord);
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        searchCall = ApiMethod.search(this, params, "Search");
    }

    @Override
    public void onNext(BaseResponse response) {
        hideLoadingSearch();
        // A null response skips parsing, but the empty view and the refresh or load-more state are
        // still handled below.
        if (response != null) {
            Logger.d(response);
            String json = GsonUtil.objToJson(response.getData());
            switch (response.getApiName()) {
                case "Search": {
                    // The whole data object is parsed as one ArticleResponse, and its list items
                    // are used as they are, with no conversion per item.
                    ArticleResponse articleResponse = JSONParseUtils.parse(json, ArticleResponse.class);
                    // The null check skips the no-more-data call once unbind has cleared
                    // mSmartRefreshLayout.
                    if (!articleResponse.isHasNextPage() && mSmartRefreshLayout != null) {
                        mSmartRefreshLayout.finishLoadMore(100, true, true);
                    }
                    Log.d(TAG, "onNext   : " + articleResponse.toString());
                    List<ArticleResponse.ListBean> articleList = articleResponse.getList();
                    // Items are appended to the current dataList. For example, after a refresh,
                    // page 1 with 10 items shows 10 rows rather than the old rows plus the new
                    // ones.
                    dataList.addAll(articleList);
                    articleAdapter.setNewData(dataList);
                    break;
                }
            }
        }
        setEmptyView();
        finishRefreshAndLoadMore(mSmartRefreshLayout);
    }

    @Override
    public void onBizError(BaseResponse response) {
        setEmptyView();
        hideLoadingSearch();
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
        // The empty view is built only on the first call, since afterwards the adapter already
        // holds one.
        if (articleAdapter.getEmptyViewCount() == 0) {
            articleAdapter.setEmptyView(new UiUtil().createEmptyView(getActivity(), "抱歉，没有搜索到相关内容", "换个关键词试试吧", false));
        }
    }
}
