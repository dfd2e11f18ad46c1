/*
 * Lists subjects page by page, with pull-to-refresh and load-more, and opens a subject's detail
 * screen on tap. page and pageSize are inherited fields that reqSubjectInfo sends as request
 * parameters. Refresh starts a new empty list at page 1, and load-more moves the page forward.
 * Each "getSubjectList" response is appended to listBeans and rebound to the adapter. Success and
 * failure callbacks both end the refresh and load-more indicators.
 */
package com.sytania.firebird.module.home.zhuanti;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.module.home.zhuanti.adapter.ZhuanTiListAdapter;
import com.sytania.firebird.module.home.zhuanti.bean.ZhuanTiResponse;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.UiUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuanTiFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private ZhuanTiListAdapter zhuanTiListAdapter;
    /**
     * Holds every row loaded so far across pages. Refresh swaps in a new list rather than clearing
     * this one.
     */
    private ArrayList<ZhuanTiResponse.ListBean> listBeans = new ArrayList<>();


    public static ZhuanTiFragment newInstance() {
        return new ZhuanTiFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhuan_ti;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initRecyclerView();
    }


    private void initRecyclerView() {
        zhuanTiListAdapter = new ZhuanTiListAdapter(R.layout.rv_layout_zhuanti_item, listBeans);
        // Shown by the adapter while it has no rows, for example before the first response.
        zhuanTiListAdapter.setEmptyView(new UiUtil().createEmptyView(mContext, "暂无相关数据", "", false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(zhuanTiListAdapter);
        // The adapter supplies each divider's margins and paint.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .marginProvider(zhuanTiListAdapter)
                .paintProvider(zhuanTiListAdapter)
                .build());
        // A failed or finished load must end the header, which the callbacks do through
        // finishRefreshAndLoadMore and finishAfterFailure.
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                listBeans = new ArrayList<>();
                page = 1;
                reqSubjectInfo();
                // Turns load-more back on after an earlier last page had switched it off.
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves on to the next page before the request. The response is appended to
                // listBeans. After a failed refresh left listBeans empty, page 1 is asked for again.
                page = listBeans.isEmpty() ? 1 : page + 1;
                reqSubjectInfo();
            }
        });
        zhuanTiListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row as shown: a refresh replaces listBeans before its answer comes.
                ZhuanTiResponse.ListBean listBean = zhuanTiListAdapter.getItem(position);
                ActivitySubjectDetail.launch((BaseActivity) getActivity(), listBean.getId());
            }
        });
        // First load, sent with the inherited page value before any swipe.
        reqSubjectInfo();
    }

    private void reqSubjectInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiMethod.getSubjectList(this, params, "getSubjectList");
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        // Stops the indicators only for a real response; a null one returns early and leaves them
        // running.
        if (baseResponse == null) return;
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        Logger.d(baseResponse);
        String response = GsonUtil.objToJson(baseResponse.getData());
        switch (baseResponse.getApiName()) {
            case "getSubjectList":
                ZhuanTiResponse zhuanTiResponse = JSONParseUtils.parse(response, ZhuanTiResponse.class);
                // A 100 ms delay, success, and no more data: this disables further load-more once
                // the server says the last page has arrived.
                if (!zhuanTiResponse.isHasNextPage()) {
                    mSmartRefreshLayout.finishLoadMore(100, true, true);//传入false表示加载失败
                }
                List<ZhuanTiResponse.ListBean> newList = zhuanTiResponse.getList();
                // Appends the page: for example, 10 rows from page 1 and 10 from page 2 leave 20
                // rows.
                listBeans.addAll(newList);
                // Rebinds the adapter to listBeans each time, so after a refresh it moves from the
                // old list to the new one.
                zhuanTiListAdapter.setNewData(listBeans);
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        // Ends whichever indicator is running so the user can try again. The current rows stay.
        finishAfterFailure(mSmartRefreshLayout);
        Logger.d(baseResponse);
    }

    @Override
    public void onNetError(String errMsg) {
        finishAfterFailure(mSmartRefreshLayout);
        // Indicators are ended first, then the base class's network-error handling runs.
        super.onNetError(errMsg);
    }

    @Override
    public void initTopBar() {

    }
}
