/*
 * Shows keyword search results of type "3" as a news list with pull-to-refresh, paged loading and
 * a share popup on each item. requestSearch sends the inherited keyword, page and pageSize, plus
 * the login uid, through ApiMethod.search under the name "Search", and keeps the Disposable in
 * searchCall. onNext turns each list entry into a NewsBean, appends it to newsList and passes the
 * list to the adapter. onBizError and onNetError end the refresh state through finishAfterFailure
 * instead. initViews sends the first request before it builds the adapter, so handling relies on
 * the answer arriving after initRecyclerView.
 */
package com.sytania.firebird.module.search.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import butterknife.BindView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BasePageBean;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.google.gson.JsonArray;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.news.adapter.AdapterNews;
import com.sytania.firebird.module.news.bean.NewsBean;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.RecyclerViewSpacesItemDecoration;
import com.sytania.firebird.utils.ShareUtils;
import com.sytania.firebird.utils.UiUtil;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.sytania.firebird.widget.popWindow.NewsFlashSharePopupWindow;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class SearchAlertsFragment extends SearchBaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private static final String TAG = "---SearchAlertsFr";

    /**
     * These are the rows shown by mAdapterNews. onNext appends to this list, and resetData swaps
     * in a fresh empty list that the adapter receives only at the next setNewData.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    private AdapterNews mAdapterNews;

    public static SearchAlertsFragment newInstance() {

        return new SearchAlertsFragment();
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
        // The first search is sent only when a keyword was set before the views were built, for
        // example through setKeyWord. A null or empty keyword sends nothing.
        if (!TextUtils.isEmpty(keyWord)) {
            requestSearch(keyWord);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Only the top gap is non-zero (3), so rows are separated by space above each one and none
        // at the sides or bottom.
        Map<String, Integer> decorationMap = new HashMap<>();
        decorationMap.put("top_decoration", 3);
        decorationMap.put("bottom_decoration", 0);
        decorationMap.put("left_decoration", 0);
        decorationMap.put("right_decoration", 0);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationMap));

        mAdapterNews = new AdapterNews(R.layout.item_news, newsList);
        // Each share tap builds a new popup, fills it with the item's time, title and content, and
        // shows it at the bottom of the activity's decor view.
        mAdapterNews.setOnNewClickListener(new AdapterNews.OnNewClickListener() {
            @Override
            public void onShareClick(long time, String title, String content, String qrCodeText) {
                Log.d(TAG, "onShareClick: ");
                NewsFlashSharePopupWindow sharePopupWindow = new NewsFlashSharePopupWindow(getActivity());
                sharePopupWindow.setDate(time, title, content);
                // Each of the four share callbacks sends the rendered bitmap through ShareUtils
                // with its own SHARE_MEDIA target and then dismisses the popup.
                sharePopupWindow.setOnShareListener(new NewsFlashSharePopupWindow.OnShareListener() {
                    @Override
                    public void shareQQ(Bitmap bitmap) {
                        ShareUtils.shareImage(getActivity(), bitmap, SHARE_MEDIA.QQ);
                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void shareWeChat(Bitmap bitmap) {
                        ShareUtils.shareImage(getActivity(), bitmap, SHARE_MEDIA.WEIXIN);
                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void shareWeChatFriends(Bitmap bitmap) {
                        ShareUtils.shareImage(getActivity(), bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void shareWB(Bitmap bitmap) {
                        ShareUtils.shareImage(getActivity(), bitmap, SHARE_MEDIA.SINA);
                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void savePhotoAlbum(Bitmap bitmap) {
                        //是否有写入的权限
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // Without write permission for storage, the user gets a toast and is sent
                        // to the app's settings page, and the popup stays open. With the
                        // permission, the bitmap is saved as "FB" plus the current milliseconds
                        // plus ".png", and the popup closes.
                        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                            ToastUtils.showLong("请前往设置，打开存储权限");
                            PermissionUtils.launchAppDetailsSettings();
                        } else {
                            BizUtil.saveImageToGallery(mContext, "FB" + System.currentTimeMillis() + ".png", bitmap);
                            ToastUtils.showShort("图片保存成功");
                            sharePopupWindow.dismiss();
                        }
                    }
                });
                sharePopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
            }
        });
        mRecyclerView.setAdapter(mAdapterNews);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh sets page back to 1 and empties the list. It clears the no-more-data
                // flag that onNext may have set on the last page, then asks for page 1 again.
                resetData();
                refreshLayout.setNoMoreData(false);
                requestSearch(keyWord);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, so the response is for the next page and gets
                // appended. After a failed refresh left newsList empty, page 1 is asked for again.
                page = newsList.isEmpty() ? 1 : page + 1;
                requestSearch(keyWord);
            }
        });
    }

    @Override
    public void resetData() {
        page = 1;
        newsList = new ArrayList<>();
    }

    @Override
    public void requestSearch(String keyWord) {
        // page and pageSize are inherited fields. Type "3" is what separates this tab's results
        // from the article tab's "1". The uid is read from the login user on every call. The
        // Disposable is kept so that startSearch can cancel this request when a new keyword comes.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("type", "3");
        params.put("keyword", keyWord);
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        searchCall = ApiMethod.search(this, params, "Search");
    }

    @Override
    public void onNext(BaseResponse response) {
        hideLoadingSearch();
        // A null response skips parsing, but the code below still updates the empty view and ends
        // the refresh or load-more state.
        if (response != null) {
            Logger.d(response);
            String json = GsonUtil.objToJson(response.getData());
            BasePageBean pageBean = JSONParseUtils.parse(json, BasePageBean.class);
            switch (response.getApiName()) {
                case "Search": {
                    // Each element of the page's list is converted to a NewsBean with Gson, given
                    // its display time by BizUtil.setShowTime, and appended. For example, a first
                    // page of 10 followed by a load-more of 10 leaves 20 rows.
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(pageBean.getList());
                    for (int i = 0; i < jsonArray.size(); i++) {
                        NewsBean news = JsonUtil.getGson().fromJson(jsonArray.get(i), NewsBean.class);
                        BizUtil.setShowTime(news);
                        newsList.add(news);
                    }

                    // On the last page, load-more is finished with no more data, so the footer
                    // stops offering more until a refresh clears the flag.
                    if (!pageBean.isHasNextPage()) {
                        mSmartRefreshLayout.finishLoadMore(100, true, true);
                    }

                    // The current newsList is passed, so after a refresh the adapter switches to
                    // the new list from resetData.
                    mAdapterNews.setNewData(newsList);
                    break;
                }
            }
        }
        // This runs after both success and a null response, so a search with no rows shows the
        // empty view.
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
        // The empty-view count is checked so the view is built only on the first call and reused
        // after that.
        if (mAdapterNews.getEmptyViewCount() == 0) {
            mAdapterNews.setEmptyView(new UiUtil().createEmptyView(getActivity(), "抱歉，没有搜索到相关内容", "换个关键词试试吧", false));
        }
    }
}
