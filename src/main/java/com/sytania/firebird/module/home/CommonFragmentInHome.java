/*
 * Shows a pull-to-refresh, paged list of info items for the one category held in the TagBean that
 * newInstance puts in the arguments. initViews resets the paging state and requests the first
 * page, onRefresh starts again from page 1, and onLoadMore asks for the next page; page and
 * pageSize are fields of the base class. Each answer comes back to onNext under the api name
 * "categoryMessageList", is turned into InfoBean rows, and either replaces the adapter's rows
 * (page 1) or is appended to them. Business and network errors only close the refresh or load-more
 * indicator and report the message.
 */
package com.sytania.firebird.module.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cnjiang.baselib.api.bean.BasePageBean;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.google.gson.JsonArray;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.focus.bean.InfoBean;
import com.sytania.firebird.module.home.hot.adapter.AdapterHotInfo;
import com.sytania.firebird.module.home.viewImage.ViewImageActivity;
import com.sytania.firebird.module.main.bean.TagBean;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.UiUtil;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonFragmentInHome extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private AdapterHotInfo mAdapterHotInfo;
    private List<MultiItemEntity> mInfoList;
    private TagBean tagBean;


    /**
     * The tag is stored under "BEAN", the only key initViews looks for before it sends the first
     * request.
     */
    public static CommonFragmentInHome newInstance(TagBean bean) {
        CommonFragmentInHome fragment = new CommonFragmentInHome();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BEAN", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // resetData runs before the adapter is built so that the adapter starts on the fresh empty
        // list it creates.
        resetData();
        if (getArguments().containsKey("BEAN")) {
            // tagBean is only set here, and reqGetData reads its categoryId for every request,
            // including later refreshes and page loads.
            tagBean = (TagBean) getArguments().getSerializable("BEAN");
            reqGetData();
        }
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterHotInfo = new AdapterHotInfo(mInfoList, AdapterHotInfo.TYPE_COMMON);
        mAdapterHotInfo.setEmptyView(new UiUtil().createEmptyView(mContext, "暂无相关数据", "", false));
        rvContent.setAdapter(mAdapterHotInfo);
        // The adapter itself supplies the divider margins and paint, so each row type can draw its
        // own divider.
        rvContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).marginProvider(mAdapterHotInfo).paintProvider(mAdapterHotInfo).build());

        initListener();
    }

    private void initListener() {
        mAdapterHotInfo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's rows, what is shown: a refresh swaps in a new
                // empty mInfoList before its answer. The cast holds because onNext adds only
                // InfoBean items.
                InfoBean bean = (InfoBean) adapter.getItem(position);
                // The shown read count goes up by one right away, before the details page opens,
                // without waiting for the server.
                mAdapterHotInfo.notifyRead(position, bean.getReadNumber() + 1);
                DetailsActivity.launch(getActivity(), bean.getId(), bean.getType());
            }
        });
        // Only the two image callbacks do anything; subject clicks are ignored here.
        mAdapterHotInfo.setOnHotClickListener(new AdapterHotInfo.OnHotClickListener() {

            @Override
            public void onImageClick(String url) {
                ViewImageActivity.launch(getActivity(), url);
            }

            @Override
            public void onImageClick(List<String> pics, int index) {
                ViewImageActivity.launch(getActivity(), pics, index);
            }

            @Override
            public void onMoreSubjectClick() {

            }

            @Override
            public void onSubjectClick(int id) {

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request, so the request asks for the next page, e.g.
                // 2 after the first load. Before the first answer or after a failed refresh: page 1.
                page = mInfoList == null || mInfoList.isEmpty() ? 1 : page + 1;
                reqGetData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // setNoMoreData(false) lets load-more work again after an earlier answer reported
                // the last page.
                resetData();
                refreshLayout.setNoMoreData(false);
                reqGetData();
            }
        });
    }

    /**
     * Only the page and the list are reset; the adapter keeps its rows until an answer with
     * pageNum 1 replaces them.
     */
    private void resetData() {
        page = 1;
        mInfoList = new ArrayList<>();
    }

    private void reqGetData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("categoryId", tagBean.getCategoryId());
        // The last argument is returned as response.getApiName() and picks the branch in onNext.
        ApiMethod.categoryMessageList(this, map, "categoryMessageList");
    }

    @Override
    public void onNext(BaseResponse response) {
        // The indicators close first, for every answer, so a refresh or load-more never stays
        // spinning.
        finishRefreshAndLoadMore(refreshLayout);
        Logger.d(response);
        // The data is written back to JSON and read into BasePageBean to get the list plus the
        // paging fields.
        BasePageBean bean = JSONParseUtils.parse(GsonUtil.objToJson(response.getData()), BasePageBean.class);
        String apiName = response.getApiName();
        switch (apiName) {
            case "categoryMessageList":
                JsonArray jsonArrayFromMap = JsonUtil.getJsonArrayFromMap(bean.getList());
                List<MultiItemEntity> list = new ArrayList<>();
                for (int i = 0; i < jsonArrayFromMap.size(); i++) {
                    InfoBean infoBean = JsonUtil.getGson().fromJson(jsonArrayFromMap.get(i), InfoBean.class);
                    // Each item has its type preset before it is added, so the adapter can choose
                    // its row layout.
                    BizUtil.preSetType(infoBean);
                    list.add(infoBean);
                }
                if (!bean.isHasNextPage()) {
                    // After a 100 ms delay load-more ends as successful with no more data, so
                    // pulling up sends no further request.
                    refreshLayout.finishLoadMore(100, true, true);
                }
                // The page number in the answer, not the local page, decides: pageNum 1 replaces
                // every row, e.g. pageNum 2 appends to them.
                if (bean.getPageNum() == 1) {
                    mAdapterHotInfo.setNewData(list);
                } else {
                    mAdapterHotInfo.addData(list);
                }
                // Keeps mInfoList as the adapter's list until the next refresh.
                mInfoList = mAdapterHotInfo.getData();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        // A failed request leaves the rows and the list as they were; only the indicator closes
        // and the message is shown.
        finishAfterFailure(refreshLayout);
        Logger.d(response);
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String msg) {
        finishAfterFailure(refreshLayout);
        // The base class then handles the network message itself.
        super.onNetError(msg);
    }
}
