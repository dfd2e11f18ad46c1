/*
 * Binds the cards of the horizontal subject strip that AdapterHotInfo builds for item type 5,
 * showing each SubjectBean's title and its cover with rounded corners of radius 6.
 */
package com.sytania.firebird.module.home.hot.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.hot.bean.SubjectBean;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterSubjectHome extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {

    /**
     * The layout must contain tv_subject_name and iv_subject, because convert looks both up by id;
     * AdapterHotInfo passes item_subject_in_hot.
     */
    public AdapterSubjectHome(int layoutResId, @Nullable List<SubjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectBean item) {
        View view = helper.itemView;
        TextView tvName = view.findViewById(R.id.tv_subject_name);
        ImageView ivSubject = view.findViewById(R.id.iv_subject);

        tvName.setText(item.getTitle());
        ImageLoaderUtils.displayRound(mContext, ivSubject, item.getCover(), 6);
    }
}
