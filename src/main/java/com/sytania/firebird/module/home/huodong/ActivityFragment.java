/*
 * Shows a paged list of activities under two header views: a picture banner and a tab bar that
 * switches between a Hangzhou list (cityId HANGZHOU_CODE) and a nationwide one (cityId 0).
 * initViews sends the first list request and the banner request. Each answer comes back through
 * onNext, which picks its branch from the api name passed to ApiMethod: list rows are appended to
 * mActivityList and handed to the adapter, and banner entries fill mBannerList and rebuild the
 * banner. Tab clicks, pull-to-refresh and load-more all change state through resetData, page and
 * isHangZhou before calling getClientActivityList again. A copy of the tab bar in the fragment
 * layout, llTitleTabBar, is shown or hidden by a scroll listener and is kept in step with the
 * header copy.
 */
package com.sytania.firebird.module.home.huodong;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.google.gson.JsonArray;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.hot.bean.BannerBean;
import com.sytania.firebird.module.home.huodong.adapter.ActivityInfoAdapter;
import com.sytania.firebird.module.home.huodong.bean.ActivityResponse;
import com.sytania.firebird.module.home.huodong.bean.BannerResponse;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.RecyclerViewSpacesItemDecoration;
import com.sytania.firebird.utils.biz.AdJumpUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.sytania.firebird.utils.pic.GlideImageLoader;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * @Description: 活动列表
 */
public class ActivityFragment extends BaseFragment {

    private static final String TAG = "ActivityFragment";

    public static ActivityFragment newInstance() {
        return new ActivityFragment();
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Next page number sent to the server. It starts at 1, resetData sets it back to 1, onLoadMore
     * raises it, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Handle of the latest list request, kept so that resetData can drop an answer that is still
     * pending.
     */
    private Disposable activityListCall;

    /**
     * Chooses the cityId used by refresh and load-more. The tab listeners set it after they send
     * their own request.
     */
    private boolean isHangZhou = false;

    private ActivityInfoAdapter activityInfoAdapter;
    /**
     * Rows gathered across pages. onNext appends each page here and passes the same list to the
     * adapter.
     */
    private List<MultiItemEntity> mActivityList = new ArrayList<>();
    private List<BannerResponse> bannerResponseList;
    private Banner banner;
    /**
     * Filled from getBannerList answers, in the same order as the banner pages, so a click
     * position indexes it directly.
     */
    private List<BannerBean> mBannerList = new ArrayList<>();

    /**
     * Both headers are inflated in initRecyclerView and added to the adapter, banner header first.
     */
    private View activityHeader, hangzhouHeader;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // urls must not be null before bindBanner reads its size. An empty list marks the banner
        // as never started.
        urls = new ArrayList<>();
        getClientActivityList(0);
        reqBannerInfo();
        initRecyclerView();
    }

    @Override
    public void initTopBar() {
    }

    /**
     * Tab bar inside hangzhouHeader. Its height is read by the scroll listener.
     */
    private LinearLayout llTabBar;
    @BindView(R.id.llTitleTabBar)
    LinearLayout llTitleTabBar;
    private TextView tvHangZhou, tvNationwide;
    @BindView(R.id.tvTitleHangZhou)
    TextView tvTitleHangZhou;
    @BindView(R.id.tvTitleNationwide)
    TextView tvTitleNationwide;

    @BindView(R.id.lineTitle_i)
    View lineTitleI;
    @BindView(R.id.lineTitle_ii)
    View lineTitleIi;

    private View line_i, line_ii;
    private LinearLayout llHangZhou;
    private LinearLayout llNationwide;
    @BindView(R.id.llTitleHangzhou)
    LinearLayout llTitleHangzhou;
    @BindView(R.id.llTitleNationwide)
    LinearLayout llTitleNationwide;

    /**
     * Attached to both the header tab and the title-bar tab, so both copies are restyled together.
     * It then restarts the list from page 1 with HANGZHOU_CODE.
     */
    View.OnClickListener onHangZhouListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            line_i.setVisibility(View.VISIBLE);
            line_ii.setVisibility(View.GONE);

            lineTitleI.setVisibility(View.VISIBLE);
            lineTitleIi.setVisibility(View.GONE);

            tvHangZhou.setTextColor(getResources().getColor(R.color.color_242c33));
            tvNationwide.setTextColor(getResources().getColor(R.color.color_7a8c99));

            tvTitleHangZhou.setTextColor(getResources().getColor(R.color.color_242c33));
            tvTitleNationwide.setTextColor(getResources().getColor(R.color.color_7a8c99));

            resetData();
            getClientActivityList(HANGZHOU_CODE);
            isHangZhou = true;
        }
    };

    /**
     * Mirror of onHangZhouListener: it highlights the nationwide tab in both copies and restarts
     * the list with cityId 0.
     */
    View.OnClickListener onNationwideListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            line_i.setVisibility(View.GONE);
            line_ii.setVisibility(View.VISIBLE);

            lineTitleI.setVisibility(View.GONE);
            lineTitleIi.setVisibility(View.VISIBLE);

            tvHangZhou.setTextColor(getResources().getColor(R.color.color_7a8c99));
            tvNationwide.setTextColor(getResources().getColor(R.color.color_242c33));

            tvTitleHangZhou.setTextColor(getResources().getColor(R.color.color_7a8c99));
            tvTitleNationwide.setTextColor(getResources().getColor(R.color.color_242c33));

            resetData();
            getClientActivityList(0);
            isHangZhou = false;
        }
    };


    /**
     * cityId sent while the Hangzhou tab is selected.
     */
    private static final int HANGZHOU_CODE = 330100;

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Keys read by RecyclerViewSpacesItemDecoration. Only the bottom offset, 3, is non-zero,
        // which leaves a gap under each row.
        HashMap<String, Integer> offsets = new HashMap<>();
        offsets.put("top_decoration", 0);
        offsets.put("bottom_decoration", 3);
        offsets.put("left_decoration", 0);
        offsets.put("right_decoration", 0);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(offsets));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 with the city of the current tab.
                resetData();
                if (isHangZhou) {
                    getClientActivityList(HANGZHOU_CODE);
                } else {
                    getClientActivityList(0);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request because getClientActivityList reads the field,
                // not an argument. After a failed refresh or tab switch left the list empty, page 1
                // is asked for again.
                page = mActivityList.isEmpty() ? 1 : page + 1;
                if (isHangZhou) {
                    getClientActivityList(HANGZHOU_CODE);
                } else {
                    getClientActivityList(0);
                }
            }
        });
        // The adapter starts with the current mActivityList. After resetData swaps the field, the
        // adapter keeps showing the old list until onNext calls setNewData.
        activityInfoAdapter = new ActivityInfoAdapter(mActivityList, getActivity());
        activityHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_activity_header, null);
        hangzhouHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_hangzhou_header, null);
        activityInfoAdapter.addHeaderView(activityHeader);
        activityInfoAdapter.addHeaderView(hangzhouHeader);
        mRecyclerView.setAdapter(activityInfoAdapter);
        activityInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item types 0, 1 and 2 are all handled as ActivityResponse.ListBean and open the
                // same details screen with 3. The row is read from the adapter's data, which a
                // refresh or tab switch replaces only when its answer comes.
                switch (activityInfoAdapter.getData().get(position).getItemType()) {
                    case 0:
                    case 1:
                    case 2:
                        // Bounds check before the cast. Rows of types 0 to 2 are treated as
                        // ListBean.
                        if (activityInfoAdapter.getData().size() > position) {
                            ActivityResponse.ListBean listBean = (ActivityResponse.ListBean) activityInfoAdapter.getData().get(position);
                            DetailsActivity.launch(getActivity(), listBean.getId(), 3);
                        }
                        break;
                }
            }
        });
        // Must run after both headers are inflated, because it looks up views inside them.
        initHeader();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Measures how much of the banner header is on screen. For example, with a banner
                // 400 high, a rect of top 0 and bottom 400 shows llTitleTabBar, while top 0 and
                // bottom 250 hides it. maxHeight is only logged.
                Rect rect = new Rect();
                activityHeader.getGlobalVisibleRect(rect);
                int bottomAndTop = rect.bottom - rect.top;
                int maxHeight = banner.getHeight() + llTabBar.getHeight();
                Log.d(TAG, "initRecyclerView      rect.top==  :   " + rect.top + ", rect.bottom== " + rect.bottom + " **** " + bottomAndTop);
                Log.d(TAG, "onScrolled  bottomAndTop : " + bottomAndTop + " maxHeight : " + maxHeight);
                if (bottomAndTop == banner.getHeight() && rect.top == 0) {
                    llTitleTabBar.setVisibility(View.VISIBLE);
                } else {
                    llTitleTabBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The list is replaced rather than cleared, and the adapter receives the new list on the next
     * setNewData in onNext. An answer still on its way for the old list is dropped, so it is not
     * appended to the new one.
     */
    private void resetData() {
        // Disposing makes sure a late answer for the old tab or page is not appended to the new
        // list.
        if (activityListCall != null) {
            activityListCall.dispose();
        }
        mActivityList = new ArrayList<>();
        page = 1;
    }

    /**
     * Finds views inside the two inflated headers and wires each tab pair, header and title bar,
     * to the same listener.
     */
    private void initHeader() {
        banner = activityHeader.findViewById(R.id.banner);
        llTabBar = hangzhouHeader.findViewById(R.id.llTabBar);
        llHangZhou = hangzhouHeader.findViewById(R.id.llHangzhou);
        llNationwide = hangzhouHeader.findViewById(R.id.llNationwide);
        line_i = hangzhouHeader.findViewById(R.id.line_i);
        line_ii = hangzhouHeader.findViewById(R.id.line_ii);
        tvHangZhou = hangzhouHeader.findViewById(R.id.tvHangZhou);
        tvNationwide = hangzhouHeader.findViewById(R.id.tvNationwide);
       
        llHangZhou.setOnClickListener(onHangZhouListener);
        llTitleHangzhou.setOnClickListener(onHangZhouListener);
        llNationwide.setOnClickListener(onNationwideListener);
        llTitleNationwide.setOnClickListener(onNationwideListener);

        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(6);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // With autoplay on, the banner moves to the next page every 5000 ms.
        banner.setDelayTime(5000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Ignores a position that has no matching entry in mBannerList.
                if (mBannerList.size() <= position) {
                    return;
                }
                BannerBean bannerBean = mBannerList.get(position);
                Log.d(TAG, "OnBannerClick   : " + bannerBean.getSkipUrl());
                AdJumpUtil.jumpToTarget((BaseActivity) getActivity(), bannerBean);
            }
        });
    }

    /**
     * Cover URLs from the last bindBanner call. Being non-empty means the banner has already been
     * given images.
     */
    private List<String> urls;

    /**
     * The first call uses setImages and setBannerTitles. Later calls use update. For example, the
     * first answer with 3 entries finds urls empty and calls setImages; the next call finds size 3
     * and calls update.
     */
    private void bindBanner() {
        boolean isRefresh = false;
        if (urls.size() != 0) {
            isRefresh = true;
        }
        urls = new ArrayList<>();
        List<String> banner_title = new ArrayList<>();
        // Covers and descriptions are added at the same index, so each title belongs to its image.
        for (int i = 0; i < mBannerList.size(); i++) {
            urls.add(mBannerList.get(i).getCover());
            banner_title.add(mBannerList.get(i).getDescribe());
        }
        if (isRefresh) {
            banner.update(urls, banner_title);
        } else {
            banner.setImages(urls);
            banner.setBannerTitles(banner_title);
        }
        banner.start();
    }

    /**
     * 分页获取活动列表
     */
    private void getClientActivityList(int cityId) {
        // Page size is fixed at 20. The page number comes from the field rather than a parameter,
        // so callers set page first.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("page", page);
        params.put("pageSize", 20);
        // Kept so that resetData can cancel this request.
        activityListCall = ApiMethod.getClientActivityList(this, params, "getClientActivityList");
    }

    private void reqBannerInfo() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The "getBannerList" api name returns with the answer and selects the banner branch in
        // onNext.
        map.put("type", "3");
        ApiMethod.getBannerList(this, map, "getBannerList");
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        // A null answer is ignored, and no refresh or load animation is stopped.
        if (baseResponse == null) {
            return;
        }
        Logger.d(baseResponse);
        String apiName = baseResponse.getApiName();
        switch (apiName) {
            case "getClientActivityList":
                //刷新、加载完毕
                finishRefreshAndLoadMore(mSmartRefreshLayout);

                ActivityResponse activityInfoBean = JSONParseUtils.parse(GsonUtil.objToJson(baseResponse.getData()), ActivityResponse.class);
                List<ActivityResponse.ListBean> list = activityInfoBean.getList();
                // Appends to whatever list the field holds now. After resetData that list is
                // empty, so the first page replaces the old rows.
                for (int i = 0; i < list.size(); i++) {
                    mActivityList.add(list.get(i));
                }
                if (!activityInfoBean.isHasNextPage()) {
                    // When there is no next page, load-more is finished after 100 ms, marked
                    // successful and flagged as having no more data.
                    mSmartRefreshLayout.finishLoadMore(100, true, true);
                }
                Log.d(TAG, "   mActivityList.size : " + mActivityList.size());
                // Needed because resetData may have swapped the list the adapter was built with.
                activityInfoAdapter.setNewData(mActivityList);
                break;
            case "getBannerList":
                // The data is turned into a JsonArray, and each element is converted to a
                // BannerBean and appended.
                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getData());
                for (int i = 0; i < jsonArray.size(); i++) {
                    BannerBean bannerBean = JsonUtil.getGson().fromJson(jsonArray.get(i), BannerBean.class);
                    mBannerList.add(bannerBean);
                }
                bindBanner();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        // Stops the animation and shows the server's message as a short toast.
        Logger.d(baseResponse);
        if (mSmartRefreshLayout.isLoading()) {// a failed load-more asks for the same page next time
            page--;
        }
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        ToastUtils.showShort(baseResponse.getMessage());
    }

    @Override
    public void onNetError(String msg) {
        if (mSmartRefreshLayout.isLoading()) {// a failed load-more asks for the same page next time
            page--;
        }
        // Stops the animation, then leaves the message to the base class.
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        super.onNetError(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated layout. The returned Unbinder is needed in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which must not be used after this.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity;
    }
}
