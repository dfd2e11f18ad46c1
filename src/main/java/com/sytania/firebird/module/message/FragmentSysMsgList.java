/*
 * Lists system notices page by page, with pull-to-refresh and load-more. initViews reads the
 * unread flag from the arguments, sends the first page request and sets up the adapter over
 * mMsgBeans. Replies land in onNext, which appends each parsed MessageBean and hands the list to
 * the adapter. The page and pageSize values come from BaseFragment and go with every request.
 * Failures end the refresh or load animation and install the empty view.
 */
package com.sytania.firebird.module.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BasePageBean;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.google.gson.JsonArray;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.event.MsgReadEvent;
import com.sytania.firebird.module.message.adapter.AdapterSysMsg;
import com.sytania.firebird.module.message.bean.MessageBean;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.UiUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.sytania.firebird.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//系统通知
public class FragmentSysMsgList extends BaseFragment {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created in initRv. Each successful reply resets its data to mMsgBeans.
     */
    private AdapterSysMsg mAdapterSysMsg;
    /**
     * Holds every loaded page in order. Refresh replaces it with a new list.
     */
    private List<MessageBean> mMsgBeans;
    /**
     * Read from the "flag" argument in initViews. The false default applies only before that.
     */
    private boolean hasUnread = false;

    /**
     * hasUnread tells the list whether unread messages existed. It is stored in the arguments so
     * it survives fragment re-creation.
     */
    public static FragmentSysMsgList newInstance(boolean hasUnread) {
        FragmentSysMsgList fragment = new FragmentSysMsgList();
        Bundle args = new Bundle();
        // This key must match the one read in initViews.
        args.putBoolean("flag", hasUnread);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hasUnread = getArguments().getBoolean("flag");
        mMsgBeans = new ArrayList<>();
        getMessageList();
        initRv();
    }

    @Override
    public void initTopBar() {
        ntb.setTitleText("系统通知");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void initRv() {
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterSysMsg = new AdapterSysMsg(R.layout.item_sys_msg, mMsgBeans);
        rvContent.setAdapter(mAdapterSysMsg);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A new list rather than clear(): the adapter keeps the old list until onNext
                // calls setNewData with this one, so the old rows stay visible while the request
                // runs.
                mMsgBeans = new ArrayList<>();
                page = 1;
                getMessageList();
                // Turns load-more back on, since finishLoadMore switches it off after the last
                // page.
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page and pageSize come from BaseFragment. Loading more appends to mMsgBeans, so
                // each page adds to the items already held. A list emptied by a refresh that
                // failed starts again at page 1.
                page = mMsgBeans.isEmpty() ? 1 : page + 1;
                getMessageList();
            }
        });
    }

    private void getMessageList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type", "1");
        // The third argument is the apiName that onNext switches on.
        ApiMethod.getMessageList(this, map, "getMessageList");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_list;
    }

    @Override
    public void onNext(BaseResponse response) {
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        String json = GsonUtil.objToJson(response.getData());
        BasePageBean basePageBean = JSONParseUtils.parse(json, BasePageBean.class);
        switch (response.getApiName()) {
            case "getMessageList":
                // The page list becomes a JsonArray, and each element is parsed with the shared
                // Gson and appended. For example, page 1 with 10 items followed by page 2 with 10
                // leaves 20 in mMsgBeans.
                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(basePageBean.getList());
                for (int i = 0; i < jsonArray.size(); i++) {
                    mMsgBeans.add(JsonUtil.getGson().fromJson(jsonArray.get(i), MessageBean.class));
                }
                if (!basePageBean.isHasNextPage()) {
                    // With no next page, load-more finishes after 100 ms as a success and marks no
                    // more data. The footer then stops offering loads until a refresh resets it.
                    mSmartRefreshLayout.finishLoadMore(100, true, true);
                }
                mAdapterSysMsg.setNewData(mMsgBeans);
                // hasUnread is never cleared, so the event is posted after every successful page.
                // Each post makes FragmentMessage request its preview again.
                if (hasUnread) {
                    EventBus.getDefault().post(new MsgReadEvent());
                }
                break;
            default:
                break;
        }
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        setEmptyView();
    }

    @Override
    public void onBizError(BaseResponse response) {
        // On failure, mMsgBeans and page are left as they were. Load-more starts again at page 1
        // if a refresh had emptied the list.
        finishAfterFailure(mSmartRefreshLayout);
        setEmptyView();
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String msg) {
        setEmptyView();
        finishAfterFailure(mSmartRefreshLayout);
        super.onNetError(msg);
    }

    private void setEmptyView() {
        // Installs the empty view only once. Later calls see a count of one and leave it in place.
        if (mAdapterSysMsg.getEmptyViewCount() == 0) {
            mAdapterSysMsg.setEmptyView(new UiUtil().createEmptyView(getActivity(), "暂时没有相关通知消息", "",
                    false));
        }
    }
}
