/*
 * Shows two tag clouds, one of search history read from ConfigInfoManager and one of recommended
 * tags fetched with ApiMethod.getSearchList, and sends a tapped tag's text to
 * SearchActivity.startSearch. initViews sends the request, creates the recommended list, wires the
 * listeners and binds the history. onNext fills the recommended list with the names from the
 * response and binds it. The delete icon opens a confirm dialog. Confirming empties the history,
 * saves it and rebinds it. bindHisFlowlayout is public and rereads storage on each call, so it can
 * be run again to refresh the history cloud.
 */
package com.sytania.firebird.module.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.search.SearchActivity;
import com.sytania.firebird.module.search.adapter.AdapterSearchTag;
import com.sytania.firebird.module.search.bean.RecommendedSearchTag;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.widget.dialog.ITwoButtonClick;
import com.sytania.firebird.widget.dialog.SelectDialog;
import com.orhanobut.logger.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentSearchTag extends BaseFragment {

    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.layout_his)
    RelativeLayout layoutHis;
    @BindView(R.id.flowLayoutHistory)
    TagFlowLayout flowLayoutHistory;
    @BindView(R.id.flowLayoutRecommend)
    TagFlowLayout flowLayoutRecommend;
    @BindView(R.id.llSearchHistoryLayout)
    LinearLayout llSearchHistoryLayout;

    /**
     * Holds only the tag names taken from the RecommendedSearchTag responses.
     */
    private List<String> mRecTagsList;
    /**
     * Replaced on each bindHisFlowlayout call with the stored history.
     */
    private List<String> mHisTagsList;

    public static FragmentSearchTag newInstance() {
        return new FragmentSearchTag();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_history_layout;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The answer arrives in onNext under the api name "getSearchList".
        getRecTags();
        initData();
        initListener();
        initTagLayout();
    }

    private void initData() {
        mRecTagsList = new ArrayList<>();
    }

    private void initTagLayout() {
        bindHisFlowlayout();
    }

    public void bindHisFlowlayout() {
        mHisTagsList = ConfigInfoManager.getInstance().getSearchHistory();
        // An empty history hides both the header row and the cloud, so no bare title is left on
        // screen.
        if (mHisTagsList.size() != 0) {
            layoutHis.setVisibility(View.VISIBLE);
            flowLayoutHistory.setVisibility(View.VISIBLE);
            // A new adapter is built on each bind instead of notifying the old one, so the cloud
            // always reflects the list just read.
            AdapterSearchTag mAdapter = new AdapterSearchTag(mContext, mHisTagsList);
            flowLayoutHistory.setAdapter(mAdapter);
        } else {
            layoutHis.setVisibility(View.GONE);
            flowLayoutHistory.setVisibility(View.GONE);
        }


    }


    private void bindRecFlowlayout() {
        AdapterSearchTag mAdapter = new AdapterSearchTag(mContext, mRecTagsList);
        flowLayoutRecommend.setAdapter(mAdapter);
    }

    private void initListener() {
        flowLayoutRecommend.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The size check ignores taps on positions past the current list.
                if (mRecTagsList.size() > position) {
                    startSearch(mRecTagsList.get(position));
                }

                return false;
            }
        });
        flowLayoutHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (mHisTagsList.size() > position) {
                    startSearch(mHisTagsList.get(position));
                }
                return false;
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelHisDialog();
            }
        });
    }

    private void bindRecTags() {
        bindRecFlowlayout();
    }

    private void getRecTags() {
        ApiMethod.getSearchList(this, "getSearchList");
    }


    private void showDelHisDialog() {
        // The title is empty. The left button ("think again") only closes the dialog, and the
        // right button (confirm) clears the history.
        SelectDialog selectDialog = SelectDialog.newInstance("",
                getResources().getString(R.string.delete_most_recent_search),
                getResources().getString(R.string.think_again),
                getResources().getString(R.string.confirm));
        selectDialog.setOnTwoClickListener(new ITwoButtonClick() {
            @Override
            public void onLeftButtonClick() {
                selectDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                selectDialog.dismiss();
                // The list is cleared and then saved. The rebind that follows reads the now-empty
                // history back and hides the section.
                mHisTagsList.clear();
                ConfigInfoManager.getInstance().saveSearchHistory(mHisTagsList);
                bindHisFlowlayout();
            }
        });

        selectDialog.show(getChildFragmentManager(), "selectDialog");
    }


    @Override
    public void onNext(BaseResponse response) {
        if (response != null) {
            Logger.d(response);
            // The response data is serialized back to JSON so that JSONParseUtils can parse it
            // into typed objects.
            String result = GsonUtil.objToJson(response.getData());
            // The name matches the tag passed in getRecTags. Other api names fall through without
            // doing anything.
            switch (response.getApiName()) {
                case "getSearchList":
                    List<RecommendedSearchTag> recList = JSONParseUtils.parseList(result, RecommendedSearchTag.class);
                    for (int i = 0; i < recList.size(); i++) {
                        String name = recList.get(i).getName();
                        // Only each tag's name is kept, added in response order.
                        mRecTagsList.add(name);
                    }
                    bindRecTags();
                    break;
            }
        }
    }


    @Override
    public void onBizError(BaseResponse response) {
        Logger.d(response);
        // Shows the server's message as a short toast.
        ToastUtils.showShort(response.getMessage());
    }


    private void startSearch(String keyword) {
        // Does nothing once the fragment is detached. The cast requires a SearchActivity host.
        if (getActivity() != null){
            ((SearchActivity) getActivity()).startSearch(keyword);
        }
    }

}
