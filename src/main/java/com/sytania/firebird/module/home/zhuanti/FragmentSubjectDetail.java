/*
 * Shows one subject: a header with cover image, title and description, above a list of its article
 * groups. initViews builds the list with its header first and then, if an id was given, requests
 * the detail. The answer comes back through onNext under the "getSubjectDetail" tag. Each article
 * InfoBean is passed through BizUtil.preSetType, and then bindDetail fills the header and replaces
 * the list rows. Taps on an article open DetailsActivity, and taps on images open
 * ViewImageActivity.
 */
package com.sytania.firebird.module.home.zhuanti;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.focus.bean.InfoBean;
import com.sytania.firebird.module.home.viewImage.ViewImageActivity;
import com.sytania.firebird.module.home.zhuanti.adapter.AdapterSubjectDetail;
import com.sytania.firebird.module.home.zhuanti.bean.SubjectDetailBean;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;
import com.sytania.firebird.widget.NormalTitleBar;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSubjectDetail extends BaseFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.rv_subject_detail)
    RecyclerView rvSubjectDetail;
    /**
     * Subject id read from the fragment arguments and sent as the "id" request parameter.
     */
    private int id;


    private SubjectDetailBean mDetailBean;
    private View subjectHeader;
    private List<SubjectDetailBean.EventArticleDetailVosBean> mSubjectList;
    private AdapterSubjectDetail mAdapterSubjectDetail;
    private static final String TAG = "---FragmentSubject";
    private TextView tv_subject_content;
    private TextView tv_subject_title;
    private ImageView iv_subject;


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must exist before initRecyclerView, which hands this list to the adapter.
        mSubjectList = new ArrayList<>();
        initRecyclerView();
        // Arguments are set by newInstance. A missing "ID" leaves only the empty header and list.
        if (getArguments().containsKey("ID")) {
            id = getArguments().getInt("ID");
            reqGetSubjectDetail();
        }
    }


    private void initRecyclerView() {
        rvSubjectDetail.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterSubjectDetail = new AdapterSubjectDetail(R.layout.item_event_subject, mSubjectList);
        // Inflated without a parent, so its layout params come from the adapter's header container
        // when it is added.
        subjectHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_subject_header, null);
        // The header's child views are looked up now, so bindDetail can fill them once the
        // response arrives.
        initHeader();
        mAdapterSubjectDetail.addHeaderView(subjectHeader);
        rvSubjectDetail.setAdapter(mAdapterSubjectDetail);
        mAdapterSubjectDetail.setOnArticleClickListener(new AdapterSubjectDetail.OnArticleClickListener() {
            @Override
            public void onArticleClick(InfoBean infoBean) {
                DetailsActivity.launch(getActivity(), infoBean.getId(), infoBean.getType());
            }

            @Override
            public void onImageClick(String image) {
                // Single-image tap opens a one-page viewer.
                ViewImageActivity.launch(getActivity(), image);
            }

            @Override
            public void onImageClick(List<String> pictures, int position) {
                Log.d(TAG, "onImageClick: "+position);
                // Multi-image tap opens the viewer on the tapped index within that article's
                // pictures.
                ViewImageActivity.launch(getActivity(), pictures, position);
            }
        });
    }

    private void initHeader() {
        iv_subject = subjectHeader.findViewById(R.id.iv_subject);
        tv_subject_content = subjectHeader.findViewById(R.id.tv_subject_content);
        tv_subject_title = subjectHeader.findViewById(R.id.tv_subject_title);

    }


    /**
     * Needs mDetailBean to be parsed first, so it is called only from onNext after parsing.
     */
    private void bindDetail() {
        ImageLoaderUtils.display(mContext, iv_subject, mDetailBean.getCover());
        tv_subject_title.setText(mDetailBean.getTitle());
        tv_subject_content.setText(mDetailBean.getDescribe());
        // Replaces the rows with the response's article groups. The header view stays in place.
        mAdapterSubjectDetail.setNewData(mDetailBean.getEventArticleDetailVos());
    }

    private void reqGetSubjectDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The tag string comes back as the response's apiName and selects the case in onNext.
        ApiMethod.getSubjectDetail(this, params, "getSubjectDetail");
    }

    @Override
    public void initTopBar() {
        ntb.setTitleText("专题");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity may be gone if the fragment was detached, so finish is skipped
                // then.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        Logger.d(baseResponse);
        // The untyped data is written back to JSON so it can be parsed into the specific bean
        // below.
        String jsonStr = GsonUtil.objToJson(baseResponse.getData());
        switch (baseResponse.getApiName()) {
            case "getSubjectDetail":
                mDetailBean = JSONParseUtils.parse(jsonStr, SubjectDetailBean.class);
                // Every article inside every group goes through preSetType before binding, so the
                // adapter sees the adjusted InfoBeans on its first draw.
                for (SubjectDetailBean.EventArticleDetailVosBean eventArticleDetailVosBean : mDetailBean.getEventArticleDetailVos()) {
                    for (InfoBean articleInfo : eventArticleDetailVosBean.getHotMessageListResponseVos()) {
                        BizUtil.preSetType(articleInfo);
                    }
                }

                bindDetail();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        Logger.d(baseResponse);
        // Business errors only log and show the server message. Header and list stay as they were.
        ToastUtils.showShort(baseResponse.getMessage());
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_subject_detail;
    }

    /**
     * Preferred constructor: it stores the id under "ID", the key initViews looks for.
     */
    public static FragmentSubjectDetail newInstance(int id) {
        FragmentSubjectDetail fragmentSubjectDetail = new FragmentSubjectDetail();
        Bundle bundle = new Bundle();
        bundle.putInt("ID", id);
        fragmentSubjectDetail.setArguments(bundle);
        return fragmentSubjectDetail;
    }
}
