/*
 * Shows the posts of followed users as a paged list, with a header strip of suggested people,
 * pull-to-refresh, load-more and follow toggling. A full load starts with the getAttention
 * request. Its reply in onNext stores the focus flag, shows or removes the header and discover
 * icon, resets the page and both lists, and then fires the suggestion and message requests. Those
 * replies append into the fresh lists and hand them to the two adapters. A follow tap records the
 * post in curBean, and the attentionUser reply flips that post's flag in place; FocusChangeEvent,
 * a sticky LoginChangeHomeEvent and a pull refresh all restart the cycle from getAttention.
 */
package com.sytania.firebird.module.home.focus;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cnjiang.baselib.api.bean.BasePageBean;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.google.gson.JsonArray;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.FocusChangeEvent;
import com.sytania.firebird.event.LoginChangeHomeEvent;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.focus.adapter.AdapterFocusInfo;
import com.sytania.firebird.module.home.focus.adapter.AdapterFocusPerson;
import com.sytania.firebird.module.home.focus.bean.FocusPersonBean;
import com.sytania.firebird.module.home.focus.bean.InfoBean;
import com.sytania.firebird.module.home.userList.UserListActivity;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.profile.ProfileActivity;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.UiUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.sytania.firebird.widget.SimplePaddingDecorationHor;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 关注
public class FocusFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_discover)
    ImageView iv_discover;
    private AdapterFocusInfo mAdapterFocusInfo;
    private AdapterFocusPerson mAdapterFocusPerson;
    private RecyclerView rvFocusPerson;
    /**
     * Backing list for the message adapter. resetData swaps in a new list, and the adapter only
     * sees it once setNewData runs in the attentionMessageList reply, so the old rows stay visible
     * until then.
     */
    private List<InfoBean> mInfoList;
    /**
     * Backing list for the suggestion strip; resetData and requestAdviceAttention both replace it
     * before a reply appends into it.
     */
    private List<FocusPersonBean> mFocusPersonList;
    private View focusHeader;
    /** The post whose follow button was last tapped; bindItem flips it when the reply arrives. */
    private InfoBean curBean;
    /**
     * Copy of the boolean returned by getAttention, passed on to the message adapter.
     */
    private boolean focus = false;
    /**
     * Set by a pull refresh; while true, a logged-in getAttention reply keeps or re-adds the
     * header instead of removing it. Nothing in this class sets it back to false.
     */
    private boolean refreshTag = false;
    /**
     * True from initViews until the first logged-in getAttention reply, so that reply keeps the
     * header added in initRecyclerView.
     */
    private boolean initFlag = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_focus;
    }

    @Override
    public void initTopBar() {

    }

    public static FocusFragment newInstance() {
        return new FocusFragment();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A pending sticky LoginChangeHomeEvent is delivered to restart during this call;
        // onDestroyView unregisters, so a recreated view can register again.
        EventBus.getDefault().register(this);
        mFocusPersonList = new ArrayList<>();
        initFlag = true;
        // Must run before initRecyclerView and initHeader, because it creates the lists the two
        // adapters are built on and sets page to 1.
        resetData();
        initRecyclerView();
        // Reads focusHeader, which initRecyclerView inflates, so the order of these two calls
        // matters.
        initHeader();
        // Whether the header added above stays is decided later, in bindViewWithFocus, when this
        // reply arrives.
        reqAttention();
        initListener();

    }


    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterFocusInfo = new AdapterFocusInfo(R.layout.item_focus_info, mInfoList);
        // Inflated with no parent and added as the only header, so the header count is 1; bindItem
        // adds that count to data positions.
        focusHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_focus_header, null);
        mAdapterFocusInfo.addHeaderView(focusHeader);
        rvContent.setAdapter(mAdapterFocusInfo);
        // The divider margins and paint are asked from the message adapter for each row.
        rvContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .marginProvider(mAdapterFocusInfo)
                .paintProvider(mAdapterFocusInfo)
                .build());
    }

    private void initHeader() {
        rvFocusPerson = focusHeader.findViewById(R.id.rv_focus_person);
        rvFocusPerson.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvFocusPerson.addItemDecoration(new SimplePaddingDecorationHor(mContext, R.dimen.divider_height_9));
        mAdapterFocusPerson = new AdapterFocusPerson(R.layout.item_focus_person, mFocusPersonList);
        rvFocusPerson.setAdapter(mAdapterFocusPerson);
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request. Refresh and getAttention put it back to 1
                // through resetData; after a failed refresh the list is empty and page 1 is asked.
                page = mInfoList.isEmpty() ? 1 : page + 1;
                requestAttentionMessageList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Lets the coming getAttention reply keep the header instead of removing it.
                refreshTag = true;
                resetData();
                // Re-enables load-more after an earlier reply marked the last page.
                refreshLayout.setNoMoreData(false);
                reqAttention();

            }
        });

        mAdapterFocusInfo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position here counts data rows only, with no header offset. It indexes the
                // adapter's rows, what is shown: a reload swaps in a new empty mInfoList first.
                InfoBean bean = (InfoBean) adapter.getItem(position);
                // Passes the row's read count plus one (for example 7 becomes 8) for that row,
                // then opens the details screen with the post id and type.
                mAdapterFocusInfo.notifyRead(position, bean.getReadNumber() + 1);
                DetailsActivity.launch(getActivity(), bean.getId(), bean.getType());

            }
        });
        mAdapterFocusInfo.setOnImageClickListener(new OpenPicturesListener(this));
        mAdapterFocusInfo.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The adapter's row, what is shown, as for a tap on the row; out-of-range clicks
                // are ignored.
                InfoBean bean = (InfoBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                switch (id) {
                    case R.id.tv_user_name:
                    case R.id.tv_time:
                    case R.id.iv_avatar:
                        // Only authors with usersType 1 open a profile; for other types the tap is
                        // ignored.
                        if (!(bean.getUsersType() == 1)) {
                            return;
                        }
                        ProfileActivity.launch((BaseActivity) getActivity(), bean.getUid());
                        break;
                    case R.id.tv_state:
                        // Stored before the login check so bindItem can find the post when the
                        // attentionUser reply arrives; a logged-out tap opens login instead and
                        // sends nothing.
                        curBean = bean;
                        if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                            LoginActivity.launch(getActivity());
                            return;
                        }
                        // Sends the opposite of the current flag: a followed post (1) sends 0, any
                        // other value sends 1.
                        if (bean.getIsAttention() == 1) {// 点击取消关注(0 取消 1 关注
                            attentionUser(0, bean.getUid());
                        } else {
                            attentionUser(1, bean.getUid());
                        }
                        break;
                }
            }
        });
        mAdapterFocusPerson.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The last entry is the synthetic "more" item appended in onNext, so it opens the
                // full user list; with an empty list, size - 1 is -1, which no position equals.
                if (position == mFocusPersonList.size() - 1) {
                    UserListActivity.start(getActivity());
                } else {
                    // Bounds check before reading a real person entry.
                    if (mFocusPersonList.size() > position) {
                        FocusPersonBean bean = mFocusPersonList.get(position);
                        ProfileActivity.launch((BaseActivity) getActivity(), bean.getUid());
                    }

                }


            }
        });
        iv_discover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped while the fragment is not attached to an activity.
                if (getActivity() != null)
                    ActivityDiscover.start(getActivity());
            }
        });


    }

    @Override
    public void onClick(View v) {
        // A tap on tv_more opens the full user list.
        if (v.getId() == R.id.tv_more) {
            UserListActivity.start(getActivity());
        }
    }


    /**
     * Toggles the follow flag of the tapped post locally instead of reloading, and redraws its row
     * if a reload has not replaced it.
     */
    private void bindItem() {
        // curBean was set by the tv_state tap that sent the request, and the flag is flipped on
        // that same object.
        InfoBean bean = curBean;
        if (bean.getIsAttention() == 1) {
            bean.setIsAttention(0);
        } else {
            bean.setIsAttention(1);
        }
        // indexOf gives a data index without the header. It returns -1 when the shown list no
        // longer holds this post, for example after a reload, and then nothing is redrawn.
        int position = mAdapterFocusInfo.getData().indexOf(bean);
        if (position >= 0) {
            // Example: with one header, data index 2 is redrawn at adapter position 3.
            mAdapterFocusInfo.notifyItemChanged(position + mAdapterFocusInfo.getHeaderLayoutCount());//加上头部的数量
        }
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // page 1 is used by the next message request; onLoadMore advances it from here.
        page = 1;
        mFocusPersonList = new ArrayList<>();
        mInfoList = new ArrayList<>();
    }


    private void reqAttention() {
        // The reply is handled in the getAttention case of onNext, which goes on to the other two
        // requests.
        ApiMethod.getAttention(this, "getAttention");
    }

    private void requestAdviceAttention() {
        // A fresh list, so the reply appends only the new suggestions.
        mFocusPersonList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // page is 1 when this is called from the getAttention reply right after resetData;
        // pageSize 1000 asks for the suggestions in one page.
        map.put("page", page);
        map.put("pageSize", 1000);
        map.put("type", "1");
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        ApiMethod.adviceAttention(this, map, "adviceAttention");
    }


    private void requestAttentionMessageList() {
        HashMap<String, Object> map = new HashMap<>();
        // page is 1 after resetData or advanced by onLoadMore; pageSize comes from the base class.
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        ApiMethod.attentionMessageList(this, map, "attentionMessageList");
    }

    private void attentionUser(int status, String attentionUid) {
        // The loading view is hidden again by onNext, onBizError or onNetError.
        showLoadingView();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        map.put("status", status);// (0 取消 1 关注
        map.put("attentionUid", attentionUid);
        ApiMethod.attentionUser(this, map, "attentionUser");

    }

    @Override
    public void onNext(BaseResponse response) {
        // Every reply hides the loading view and ends any running refresh or load-more before the
        // reply is handled by its name.
        hiddenLoadingView();
        Logger.d(response);
        finishRefreshAndLoadMore(refreshLayout);
        // The data is turned into a page bean for every reply, but only the two list cases use it.
        BasePageBean bean = JSONParseUtils.parse(GsonUtil.objToJson(response.getData()), BasePageBean.class);

        String apiName = response.getApiName();
        switch (apiName) {
            case "getAttention":
                // For this request the data is a Boolean.
                focus = (Boolean) response.getData();
                bindViewWithFocus(focus);

                mAdapterFocusInfo.setFocus(focus);
                // Resets page and lists before the two dependent requests, so their replies fill
                // fresh lists.
                resetData();
                // When detached, neither list is requested.
                if (getActivity() != null) {
                    requestAdviceAttention();
                    requestAttentionMessageList();
                }

                break;
            case "adviceAttention":
                JsonArray jsonArrayFromMap = JsonUtil.getJsonArrayFromMap(bean.getList());
                for (int i = 0; i < jsonArrayFromMap.size(); i++) {
                    FocusPersonBean personBean = JsonUtil.getGson().fromJson(jsonArrayFromMap.get(i), FocusPersonBean.class);
                    mFocusPersonList.add(personBean);
                }
                // A non-empty result gets a trailing "more" entry with status -1, so 4 people give
                // 5 entries. The click listener treats the last position as that entry.
                if (mFocusPersonList.size() != 0) {
                    FocusPersonBean moreBean = new FocusPersonBean();
                    moreBean.setUsername("更多");
                    moreBean.setStatus(-1);
                    mFocusPersonList.add(moreBean);
                    mAdapterFocusPerson.setNewData(mFocusPersonList);
                } else {
                    // No suggestions: the header is removed and the list redrawn.
                    if (mAdapterFocusInfo.getHeaderLayoutCount() != 0) {
                        mAdapterFocusInfo.removeAllHeaderView();
                        mAdapterFocusInfo.notifyDataSetChanged();
                    }
                }
                break;

            case "attentionMessageList":
                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(bean.getList());
                for (int j = 0; j < jsonArray.size(); j++) {
                    InfoBean infoBean = JsonUtil.getGson().fromJson(jsonArray.get(j), InfoBean.class);
                    // Appends, so after load-more the list holds every page received since the
                    // last reset.
                    mInfoList.add(infoBean);
                }
                // With no next page, load-more ends after 100 ms and is marked as having no more
                // data, so onLoadMore stops firing until a refresh calls setNoMoreData(false).
                if (!bean.isHasNextPage())
                    refreshLayout.finishLoadMore(100, true, true);

                // After a reset, this is where the new list replaces the old rows in the adapter.
                mAdapterFocusInfo.setNewData(mInfoList);
                break;
            case "attentionUser":

                // Flips curBean's follow flag before the message is shown and UserInfoEvent is
                // posted.
                bindItem();// 刷新当前
                ToastUtils.showShort(response.getMessage());
                EventBus.getDefault().post(new UserInfoEvent());

                break;
        }

    }

    @Override
    public void onBizError(BaseResponse response) {
        // The empty view is set on failure too, so an empty list shows the placeholder.
        setEmptyView();
        hiddenLoadingView();
        finishAfterFailure(refreshLayout);

        Logger.d(response);
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String errorMsg) {
        setEmptyView();
        hiddenLoadingView();
        finishAfterFailure(refreshLayout);
        super.onNetError(errorMsg);
    }


    private void bindViewWithFocus(boolean focus) {
        // iv_discover is null once the bound views are cleared by
        // FocusFragment_ViewBinding.unbind, so a late reply stops here.
        if (iv_discover == null) {
            return;
        }
        if (!TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
            // A first load or a pull refresh keeps or re-adds the header; other reloads, such as
            // those from the two events, remove it.
            if (initFlag || refreshTag) {
                if (mAdapterFocusInfo.getHeaderLayoutCount() == 0) {
                    mAdapterFocusInfo.addHeaderView(focusHeader);
                    mAdapterFocusInfo.notifyDataSetChanged();
                }
                if (initFlag) {
                    initFlag = false;
                }
            } else {
                if (mAdapterFocusInfo.getHeaderLayoutCount() != 0) {
                    mAdapterFocusInfo.removeAllHeaderView();
                    mAdapterFocusInfo.notifyDataSetChanged();
                }
            }
            iv_discover.setVisibility(View.VISIBLE);
        } else {
            if (mAdapterFocusInfo.getHeaderLayoutCount() != 0) {
                mAdapterFocusInfo.removeAllHeaderView();
                mAdapterFocusInfo.notifyDataSetChanged();
            }
            iv_discover.setVisibility(View.GONE);
        }
        // Both the logged-in and logged-out paths end by installing the empty view.
        setEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void focusChange(FocusChangeEvent event) {
        // Reloads from getAttention on the main thread.
        resetData();
        reqAttention();
    }

    @Subscribe(sticky = true)
    public void restart(LoginChangeHomeEvent loginChangeHomeEvent) {
        resetData();
        reqAttention();
        // Removed after handling, so the event is not delivered again on a later register.
        EventBus.getDefault().removeStickyEvent(loginChangeHomeEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initViews.
        EventBus.getDefault().unregister(this);
    }

    private void setEmptyView() {
        if (getActivity() == null)
            return;
        // Lets the empty view show below the header instead of replacing it.
        mAdapterFocusInfo.setHeaderAndEmpty(true);
        // Adds the placeholder only once.
        if (mAdapterFocusInfo.getEmptyViewCount() == 0) {
            mAdapterFocusInfo.setEmptyView(new UiUtil().createEmptyView(getActivity(), "暂时没有相关内容", "", false));
        }

    }
}
