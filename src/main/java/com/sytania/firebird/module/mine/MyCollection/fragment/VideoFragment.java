/*
 * Shows the logged-in user's collected items of request type "2" as a paged list of video rows
 * with pull-to-refresh and load-more. initViews registers for events, builds the list and asks for
 * the first page. Refresh, load-more and RefreshCollectionEvent all call getCollectList, whose
 * reply onNext receives under the tag "getCollectList". onNext appends the page to dataList and
 * rebinds the adapter to it. resetData sets the inherited page back to 1 and starts a fresh list
 * for the next reply.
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
import com.sytania.firebird.module.mine.MyCollection.adapter.VideoListAdapter;
import com.sytania.firebird.module.mine.MyCollection.bean.VideoResponse;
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
 * @className: VideoFragment
 * @description: 视频
 */
public class VideoFragment extends BaseFragment {
    /**
     * Tag for the debug log of each parsed reply.
     */
    private final static String TAG = "---VideoFragment";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Kept from onCreateView so onDestroyView can null the bound views.
     */
    Unbinder unbinder;

    /**
     * Built over dataList with the item_hot_info_video row layout; taps read their row from its
     * data.
     */
    private VideoListAdapter videoListAdapter;
    /**
     * Pages collected in order; resetData replaces it, and onNext hands the current list to the
     * adapter.
     */
    private List<VideoResponse.ListBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Guards against double registration, which EventBus rejects with an exception, when
        // initViews runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView();
        // The first request goes out once the adapter is in place, since onNext fills that
        // adapter.
        getCollectList();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Spacing of 3 on top of each row only; bottom, left and right are 0.
        HashMap<String, Integer> decorationMap = new HashMap<>();
        decorationMap.put("top_decoration", 3);
        decorationMap.put("bottom_decoration", 0);
        decorationMap.put("left_decoration", 0);
        decorationMap.put("right_decoration", 0);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationMap));

        videoListAdapter = new VideoListAdapter(R.layout.item_hot_info_video, dataList);
        videoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳详情页面
                if (videoListAdapter.getData().size() <= position){
                    // Ignores positions past the rows shown. After resetData, dataList can be
                    // empty while the adapter still shows old rows, so those are read.
                    return;
                }
                int id = videoListAdapter.getData().get(position).getId();
                // Passes 2 as the last argument, where the article list passes 1, in line with the
                // type "2" request.
                DetailsActivity.launch(getActivity(), id, 2);
            }
        });
        mRecyclerView.setAdapter(videoListAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts over at page 1 with an empty list, and clears the no-more-data state a
                // final page may have set.
                resetData();
                refreshLayout.setNoMoreData(false);
                getCollectList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1, the page becomes 2 before the fetch, and its rows are
                // appended after page 1's.
                page++;
                getCollectList();
            }
        });
    }

    private void resetData() {
        page = 1;
        // Replaces the list rather than clearing it; the adapter still shows the old rows until
        // onNext calls setNewData.
        dataList = new ArrayList<>();
    }

    private void getCollectList() {
        HashMap<String, Object> queryMap = new HashMap<>();
        // Requires a logged-in user; uid, page, pageSize and type "2" make up the query.
        queryMap.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        queryMap.put("page", page);
        queryMap.put("pageSize", pageSize);
        queryMap.put("type", "2");
        // onNext recognises the reply by this tag, returned as the api name.
        ApiMethod.getCollectList(this, queryMap, "getCollectList");
    }

    @Override
    public void onNext(BaseResponse data) {
        if (data != null) {
            // Finishes the refresh or load-more animation whenever a reply arrives, before
            // parsing.
            finishRefreshAndLoadMore(mSmartRefreshLayout);
            String json = GsonUtil.objToJson(data.getData());
            switch (data.getApiName()) {
                case "getCollectList":
                    VideoResponse videoResponse = JSONParseUtils.parse(json, VideoResponse.class);
                    // When the server reports no next page, load-more ends after 100 ms as a
                    // success with no more data; refresh re-enables it.
                    if (!videoResponse.isHasNextPage()) {
                        mSmartRefreshLayout.finishLoadMore(100, true, true);
                    }
                    List<VideoResponse.ListBean> moreData = videoResponse.getList();
                    // Example: 10 rows, then 3 more, give 14 after a third page of 1; setNewData
                    // rebinds the adapter to this list, which matters after resetData.
                    dataList.addAll(moreData);
                    Log.d(TAG, "onNext   : " + videoResponse.toString());
                    videoListAdapter.setNewData(dataList);
                    break;
            }
        }
        // Reached for a null reply too, so the empty view is still set.
        setEmptyView();
    }

    @Override
    public void onBizError(BaseResponse data) {
        setEmptyView();
        // The empty view is set first, then the pending request is ended, then the base class
        // handles the error.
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
        // Creates the empty view only while the adapter reports none shown; the adapter shows it
        // when the list is empty.
        if (videoListAdapter.getEmptyViewCount() == 0) {
            View emptyView = new UiUtil().createEmptyView(getActivity(),
                    "还没有收藏的视频活动", "收藏更多视频试试吧", false);
            videoListAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds mRecyclerView and mSmartRefreshLayout to the inflated layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means no event can trigger a reload while the views are being
        // unbound.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // The view fields stay null until onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread, because the handler touches the adapter. It reloads the list
     * from page 1, with load-more on again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCollection(RefreshCollectionEvent event) {
        resetData();
        mSmartRefreshLayout.setNoMoreData(false);
        getCollectList();
    }
}
