/*
 * Hot tab of the home screen: a list of hot posts under a header with a banner carousel and four
 * shortcut entries. Setup runs resetData first, because the adapter wraps mHotList and responses
 * append to both lists. onNext routes responses by api name. Posts are parsed into HotBean,
 * appended to mHotList and handed back to the adapter; banners are appended to mBannerList and the
 * carousel is rebuilt. Pull-to-refresh replaces both lists and restarts at page 1, and load-more
 * requests the next page. Item clicks are dispatched on the item type into details pages,
 * subjects, image viewers or banner targets.
 */
package com.sytania.firebird.module.home.hot;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cnjiang.baselib.api.bean.BasePageBean;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.google.gson.JsonArray;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.event.GoToSubjectEvent;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.hot.adapter.AdapterHotInfo;
import com.sytania.firebird.module.home.hot.bean.BannerBean;
import com.sytania.firebird.module.home.hot.bean.HotBean;
import com.sytania.firebird.module.home.phoenix.PhoenixCommunityActivity;
import com.sytania.firebird.module.home.viewImage.ViewImageActivity;
import com.sytania.firebird.module.home.zhuanti.ActivitySubjectDetail;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.biz.AdJumpUtil;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.sytania.firebird.utils.pic.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HotFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private AdapterHotInfo mAdapterHotInfo;
    /**
     * resetData replaces this list with a new one rather than clearing it; the adapter gets the
     * new list at the next setNewData.
     */
    private List<MultiItemEntity> mHotList;//总列表数据
    private List<BannerBean> mBannerList;//轮播图列表数据

    private View hotHeader;//热门头布局
    private Banner banner;//轮播图
    private TextView tv_hz_practice;
    private TextView tvFireBirdNumber;//凤凰号
    private TextView tvPhoenix;//凤凰社区
    private TextView tv_hz_meetings;
    /**
     * Cover URLs of the last banner bind; bindBanner uses whether it was empty to choose first
     * setup or update.
     */
    private List<String> urls;

    public static HotFragment newInstance() {
        return new HotFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created before anything calls bindBanner, which reads its size.
        urls = new ArrayList<>();

        resetData();
        initRequest();
        initRecyclerView();
        initHeader();
        initListener();
    }

    private void initRequest() {
        reqHotMessageList();//获取热门页数据
        reqBannerInfo();//获取轮播图数据
    }

    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterHotInfo = new AdapterHotInfo(mHotList, AdapterHotInfo.TYPE_HOT);
        // Inflated with no parent and added as the adapter's header, so header rows shift adapter
        // positions.
        hotHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_hot_header, null);
        //设置头布局
        mAdapterHotInfo.addHeaderView(hotHeader);
        rvContent.setAdapter(mAdapterHotInfo);
        // The adapter is both margin and paint provider, so it decides each divider's inset and
        // look per position.
        rvContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .marginProvider(mAdapterHotInfo)
                .paintProvider(mAdapterHotInfo)
                .build());
    }

    private void initHeader() {
        banner = hotHeader.findViewById(R.id.banner);
        tv_hz_practice = hotHeader.findViewById(R.id.tv_hz_practice);
        tvFireBirdNumber = hotHeader.findViewById(R.id.tvFireBirdNumber);
        tvPhoenix = hotHeader.findViewById(R.id.tv_phoenix);
        tv_hz_meetings = hotHeader.findViewById(R.id.tv_hz_meetings);

        //设置轮播图直接样式
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(6);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Auto-play moves to the next banner every 5000 ms, i.e. 5 seconds.
        banner.setDelayTime(5000);
        //点击轮播图点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Guards clicks on an index not in mBannerList, for example when a refresh has
                // replaced it with an empty list while older images still show.
                if (mBannerList.size() > position) {
                    BannerBean bannerBean = mBannerList.get(position);
                    AdJumpUtil.jumpToTarget((BaseActivity) getActivity(), bannerBean);
                }
            }
        });
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page = mHotList.isEmpty() ? 1 : page + 1;// after a failed refresh, page 1 again
                reqHotMessageList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Lists are replaced and page set to 1 before both requests go out.
                // setNoMoreData(false) turns load-more back on after an earlier last page.
                resetData();
                refreshLayout.setNoMoreData(false);
                reqHotMessageList();
                reqBannerInfo();
            }
        });

        mAdapterHotInfo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into mHotList; an index past its end is ignored.
                if (mHotList.size() <= position) {
                    return;
                }
                //根据类型分发条目点击事件
                MultiItemEntity multiItemEntity = mHotList.get(position);
                // Types 1–3 open details with kind 1, 4 with kind 2 and 7 with kind 3; 6 is a
                // banner entry handled like a banner tap. Any other type does nothing.
                switch (mHotList.get(position).getItemType()) {
                    case 1:
                    case 2:
                    case 3:
                        HotBean hotBean = (HotBean) multiItemEntity;
                        // The read count goes up locally by one, e.g. 12 becomes 13, before the
                        // details page opens, without waiting for the server.
                        mAdapterHotInfo.notifyRead(position, hotBean.getReadNumber() + 1);//刷新阅读数
                        DetailsActivity.launch(getActivity(), hotBean.getId(), 1);
                        break;
                    case 4:
                        hotBean = (HotBean) multiItemEntity;
                        DetailsActivity.launch(getActivity(), hotBean.getId(), 2);
                        break;
                    case 7:
                        hotBean = (HotBean) multiItemEntity;
                        DetailsActivity.launch(getActivity(), hotBean.getId(), 3);
                        break;
                    case 6:
                        BannerBean bannerBean = ((HotBean) multiItemEntity).getBanners();
                        AdJumpUtil.jumpToTarget((BaseActivity) getActivity(), bannerBean);
                }
            }
        });


        mAdapterHotInfo.setOnHotClickListener(new AdapterHotInfo.OnHotClickListener() {
            @Override
            public void onSubjectClick(int id) {
                ActivitySubjectDetail.launch((BaseActivity) getActivity(), id);
            }

            @Override
            public void onImageClick(String imageUrl) {
                ViewImageActivity.launch(getActivity(), imageUrl);
            }

            @Override
            public void onImageClick(List<String> imageUrls, int position) {
                ViewImageActivity.launch(getActivity(), imageUrls, position);
            }

            @Override
            public void onMoreSubjectClick() {//切换至专题页
                // Switching to the subject tab is left to whoever receives this event.
                EventBus.getDefault().post(new GoToSubjectEvent());
            }
        });

        tv_hz_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header shortcut opens a subject detail page with a fixed id (4 here, 3 and
                // 5 below) or the community page.
                ActivitySubjectDetail.launch((BaseActivity) getActivity(), 4);
            }
        });

        //凤凰号
        tvFireBirdNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySubjectDetail.launch((BaseActivity) getActivity(), 3);
            }
        });

        //凤凰社区
        tvPhoenix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoenixCommunityActivity.launch(getActivity());
            }
        });


        tv_hz_meetings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySubjectDetail.launch((BaseActivity) getActivity(), 5);
            }
        });
    }

    private void resetData() {
        page = 1;
        mHotList = new ArrayList<>();
        mBannerList = new ArrayList<>();
    }

    private void bindBanner() {
        // Taken before urls is replaced: the first bind with earlier-empty URLs calls setImages,
        // later ones update. A first response of 3 banners uses setImages; a refresh with 3 again
        // uses update.
        boolean urlEmpty = urls.size() == 0;//判断之前是否为空
        urls = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < mBannerList.size(); i++) {
            urls.add(mBannerList.get(i).getCover());
            titles.add(mBannerList.get(i).getDescribe());
        }
        if (urlEmpty) {
            banner.setImages(urls);
            banner.setBannerTitles(titles);
        } else {
            banner.update(urls, titles);
        }
        // start runs after every bind, both first setup and update.
        banner.start();
    }

    private void reqHotMessageList() {
        Map<String, Object> params = new HashMap<>();
        // page and pageSize are not declared here; page is the value set by resetData or
        // onLoadMore.
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiMethod.hotMessageList(this, params, "hotMessageList");
    }

    private void reqBannerInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        ApiMethod.getBannerList(this, params, "getBannerList");
    }

    @Override
    public void onNext(BaseResponse response) {
        // Refresh and load-more indicators are finished on every successful response, before it is
        // parsed.
        finishRefreshAndLoadMore(refreshLayout);
        // The response data is turned back into JSON so it can be parsed into the page bean and
        // each list entry.
        String rawData = GsonUtil.objToJson(response.getData());
        switch (response.getApiName()) {
            case "hotMessageList":
                BasePageBean pageBean = JSONParseUtils.parse(rawData, BasePageBean.class);
                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(pageBean.getList());
                for (int i = 0; i < jsonArray.size(); i++) {
                    HotBean hotBean = JsonUtil.getGson().fromJson(jsonArray.get(i), HotBean.class);
                    BizUtil.preSetType(hotBean);//赋值type,用于adapter中
                    // Appends, so a load-more adds after earlier pages; a refresh starts from the
                    // empty list made by resetData.
                    mHotList.add(hotBean);
                }
                if (!pageBean.isHasNextPage()) {
                    // On the last page, load-more finishes after 100 ms as successful and marked
                    // as having no more data.
                    refreshLayout.finishLoadMore(100, true, true);
                }
                // The same list object is handed over on every page, so the adapter always holds
                // all loaded posts.
                mAdapterHotInfo.setNewData(mHotList);
                break;
            case "getBannerList":
                JsonArray array = JsonUtil.getJsonArrayFromMap(response.getData());
                for (int i = 0; i < array.size(); i++) {
                    BannerBean bannerBean = JsonUtil.getGson().fromJson(array.get(i), BannerBean.class);
                    // Appended; a refresh resets the list first, so banners are not duplicated.
                    mBannerList.add(bannerBean);
                }
                bindBanner();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        finishAfterFailure(refreshLayout);
        // Business errors show the server's message in a short toast.
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String msg) {
        finishAfterFailure(refreshLayout);
        // Network error messages are left to the base fragment.
        super.onNetError(msg);
    }

    @Override
    public void initTopBar() {

    }
}
