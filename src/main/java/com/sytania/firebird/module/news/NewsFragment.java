/*
 * Shows a paged feed of news-flash items in a RecyclerView with pull-to-refresh and load-more,
 * plus a header that shows the time of the first visible item. Requests go out through
 * ApiMethod.getNewFlashList with this fragment as the callback and come back in onNext, onBizError
 * or onNetError, where the api name tag picks the branch. The shared state is the inherited page
 * counter and newsList: refresh resets both, load-more advances page, and onNext appends to
 * newsList and pushes it to the adapter. Tapping share on an item opens an image share popup for
 * logged-in users and the login screen otherwise.
 */
package com.sytania.firebird.module.news;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BasePageBean;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.google.gson.JsonArray;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.message.MyMessageActivity;
import com.sytania.firebird.module.news.adapter.AdapterNews;
import com.sytania.firebird.module.news.bean.NewsBean;
import com.sytania.firebird.module.search.SearchActivity;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.ShareUtils;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.sytania.firebird.widget.popWindow.NewsFlashSharePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.iv_fb)
    ImageView ivFb;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;


    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.llEnterSearch)
    LinearLayout llEnterSearch;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.layout_header)
    LinearLayout layout_header;
    @BindView(R.id.tv_time_header)
    TextView tv_time_header;


    /**
     * Built once in initViews; every successful reply hands it newsList again through setNewData.
     */
    private AdapterNews mAdapterNews;
    /**
     * Items of all pages loaded since the last refresh, in arrival order; resetData swaps in a new
     * list, and the scroll listener reads it by the first visible position.
     */
    private List<NewsBean> newsList;
    private LinearLayoutManager layoutManager;

    private static final String TAG = "----NewsFragment";


    public static NewsFragment newInstance() {
        return new NewsFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initTopBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // resetData must come first: it sets page to 1 and creates the newsList that the adapter
        // below is built around.
        resetData();
        requestGetNewFlashList();
        layoutManager=new LinearLayoutManager(mContext);
        rvContent.setLayoutManager(layoutManager);
        // The adapter gets the same list instance that onNext later appends to.
        mAdapterNews = new AdapterNews(R.layout.item_news, newsList);
        rvContent.setAdapter(mAdapterNews);

        // Listeners are attached only after the adapter exists, since initListener registers the
        // share listener on it.
        initListener();
    }

    private void initListener() {

        llEnterSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is cast to BaseActivity, so hosting this fragment in any other
                // activity throws ClassCastException on this tap.
                MyMessageActivity.launch((BaseActivity) getActivity());
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only advances page. onNext appends the new items to newsList, so
                // earlier pages stay visible. After a failed refresh left newsList empty, page 1 is
                // asked for again.
                page = newsList.isEmpty() ? 1 : page + 1;
                requestGetNewFlashList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A new empty list replaces newsList and page returns to 1; the adapter keeps
                // showing the old list until the reply calls setNewData.
                resetData();
                // Re-enables load-more, which a last-page reply turned off through finishLoadMore
                // with noMoreData set to true.
                refreshLayout.setNoMoreData(false);
                requestGetNewFlashList();
            }
        });

        mAdapterNews.setOnNewClickListener(new AdapterNews.OnNewClickListener() {
            @Override
            public void onShareClick(long createMillis, String title, String content, String qrCodeText) {
                Log.d(TAG, "onShareClick: ");
                UserLoginInfoBean userInfo = ConfigInfoManager.getInstance().getLoginUserInfo();
                // Sharing needs a logged-in user with both uid and token; missing login info or
                // either value sends the user to the login screen instead.
                if (userInfo != null && userInfo.getUid() != null && userInfo.getToken() != null) {
                    NewsFlashSharePopupWindow sharePopupWindow = new NewsFlashSharePopupWindow(getActivity());
                    sharePopupWindow.setDate(createMillis, title, content);
                    // Each callback receives the popup's rendered bitmap and differs only in the
                    // target platform passed to ShareUtils.
                    sharePopupWindow.setOnShareListener(new NewsFlashSharePopupWindow.OnShareListener() {
                        @Override
                        public void shareQQ(Bitmap bitmap) {
                            ShareUtils.shareImage(getActivity(), bitmap, SHARE_MEDIA.QQ);
                        }

                        @Override
                        public void shareWeChat(Bitmap bitmap) {
                            ShareUtils.shareImage(getActivity(), bitmap, SHARE_MEDIA.WEIXIN);
                        }

                        @Override
                        public void shareWeChatFriends(Bitmap bitmap) {
                            ShareUtils.shareImage(getActivity(), bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                        }

                        @Override
                        public void shareWB(Bitmap bitmap) {
                            ShareUtils.shareImage(getActivity(), bitmap, SHARE_MEDIA.SINA);
                        }

                        @Override
                        public void savePhotoAlbum(Bitmap bitmap) {
                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                                // No storage permission: send the user to the app settings
                                ToastUtils.showLong("请前往设置，打开存储权限");
                                PermissionUtils.launchAppDetailsSettings();
                            } else {
                                // The name is FB plus the current millisecond count plus .png,
                                // e.g. a count of 42 gives FB42.png; two saves in the same
                                // millisecond get the same name.
                                String fileName = "FB" + System.currentTimeMillis() + ".png";
                                BizUtil.saveImageToGallery(mContext, fileName, bitmap);
                                ToastUtils.showShort("图片保存成功");
                            }
                        }
                    });
                    // The popup is anchored on the activity's decor view with bottom gravity.
                    sharePopupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                            Gravity.BOTTOM, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                } else {
                    LoginActivity.launch(getActivity());
                }
            }
        });

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The header time is updated only when scrolling stops, not on every scrolled
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        int lastPosition = linearManager.findLastVisibleItemPosition();
                        int firstPosition = linearManager.findFirstVisibleItemPosition();

                        // The bounds check covers the -1 that findFirstVisibleItemPosition returns
                        // when no item is visible, and positions beyond a list just replaced by a
                        // refresh.
                        if (firstPosition >= 0 && firstPosition < newsList.size()) {
                            tv_time_header.setText(newsList.get(firstPosition).getShowTime());
                        }


                    }
                }

            }
        });


    }

    private void resetData() {
        page = 1;
        newsList = new ArrayList<>();
    }

    private void bindTopTime(String showTime) {
        tv_time_header.setText(showTime);
    }

    private void requestGetNewFlashList() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Sends the current page and the page size; e.g. after a refresh followed by two
        // load-mores, page is 3.
        paramsMap.put("page", page);
        paramsMap.put("pageSize", pageSize);
        // The tag string comes back as response.getApiName() and selects the branch in onNext.
        ApiMethod.getNewFlashList(this, paramsMap, "getNewFlashList");
    }


    @Override
    public void onNext(BaseResponse response) {
        // The spinners are stopped first, so they stop even if the parsing below throws.
        finishRefreshAndLoadMore(refreshLayout);

        // The data object is converted to JSON and parsed again to read its paging fields (list,
        // pageNum, hasNextPage) as a BasePageBean.
        BasePageBean basePageBean = JSONParseUtils.parse(GsonUtil.objToJson(response.getData()), BasePageBean.class);

        switch (response.getApiName()) {
            case "getNewFlashList":
                // Each element is read into a NewsBean, given its display time by
                // BizUtil.setShowTime and then appended.
                JsonArray jsonArrayFromMap = JsonUtil.getJsonArrayFromMap(basePageBean.getList());
                for (int i = 0; i < jsonArrayFromMap.size(); i++) {
                    NewsBean newsBean = JsonUtil.getGson().fromJson(jsonArrayFromMap.get(i), NewsBean.class);
                    BizUtil.setShowTime(newsBean);
                    newsList.add(newsBean);
                }
                // On the last page, finishLoadMore(100, true, true) ends loading after 100 ms as a
                // success and marks no more data, which blocks further load-more until onRefresh
                // clears that flag.
                if (!basePageBean.isHasNextPage()) {
                    refreshLayout.finishLoadMore(100, true, true);
                }

                // The header is set only from a first-page reply: shown with the first item's
                // time, or hidden when that page is empty; later pages leave it alone.
                if (basePageBean.getPageNum() == 1) {
                    if (newsList.size() != 0) {
                        layout_header.setVisibility(View.VISIBLE);
                        bindTopTime(newsList.get(0).getShowTime());
                    } else {
                        layout_header.setVisibility(View.GONE);
                    }
                }
                // Passing the same list back makes the adapter redraw all items, earlier pages
                // included.
                mAdapterNews.setNewData(newsList);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBizError(BaseResponse response) {
        finishAfterFailure(refreshLayout);
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String msg) {
        finishAfterFailure(refreshLayout);
        // The spinners are stopped before the base class handles the network error.
        super.onNetError(msg);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is handed to MainActivity.mainKeyDown, which requires the host to be a
        // MainActivity; true is returned even with no activity, so back is always consumed here.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).mainKeyDown();
        }
        return true;
    }


}
