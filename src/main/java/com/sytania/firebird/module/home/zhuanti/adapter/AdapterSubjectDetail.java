/*
 * Binds each event row of a subject detail list. It shows the event name and fills a nested
 * vertical list with that event's articles through an AdapterHotInfo in common mode. Article and
 * image clicks in the nested list go to the single OnArticleClickListener set on this adapter, and
 * an article click also raises the read count shown for it. The listener is read at click time, so
 * it may be set after rows are bound. Subject and more-subject clicks from the nested list are
 * ignored.
 */
package com.sytania.firebird.module.home.zhuanti.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.focus.bean.InfoBean;
import com.sytania.firebird.module.home.hot.adapter.AdapterHotInfo;
import com.sytania.firebird.module.home.zhuanti.bean.SubjectDetailBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 专题详情适配器
 */
public class AdapterSubjectDetail extends BaseQuickAdapter<SubjectDetailBean.EventArticleDetailVosBean, BaseViewHolder> {

    /**
     * Null until setOnArticleClickListener is called; while it is null, nested article clicks do
     * nothing at all, not even the read-count update.
     */
    private OnArticleClickListener mOnArticleClickListener;

    public AdapterSubjectDetail(int layoutResId, @Nullable List<SubjectDetailBean.EventArticleDetailVosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectDetailBean.EventArticleDetailVosBean item) {
        if (item == null) {
            return;
        }

        View itemView = helper.itemView;
        TextView tvEvent = itemView.findViewById(R.id.tv_event);
        RecyclerView rvEvent = itemView.findViewById(R.id.rv_event);
        tvEvent.setText(item.getEventName());
        // The click handler below reads from this same list by the inner position, so every
        // element must be an InfoBean or the cast there fails.
        final List<MultiItemEntity> infoBeanList = new ArrayList<>(item.getHotMessageListResponseVos());
        // A fresh layout manager and inner adapter are set on every bind, so a recycled row never
        // keeps the previous event's articles.
        rvEvent.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterHotInfo adapterHotInfo = new AdapterHotInfo(infoBeanList, AdapterHotInfo.TYPE_COMMON);
        rvEvent.setAdapter(adapterHotInfo);
        // The inner adapter supplies both the divider margins and the divider paint. The divider
        // is added once, on the first bind of the row; its look is the same for every inner
        // adapter of this type.
        if (rvEvent.getItemDecorationCount() == 0) {
            rvEvent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .marginProvider(adapterHotInfo)
                    .paintProvider(adapterHotInfo)
                    .build());
        }
        adapterHotInfo.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnArticleClickListener != null) {
                    // The position comes from the inner adapter and indexes infoBeanList, which
                    // belongs to this bind of the row.
                    InfoBean infoBean = (InfoBean) infoBeanList.get(position);
                    // The displayed count goes up by one before the outer listener runs, for
                    // example a read number of 41 is shown as 42; the bean itself is not changed
                    // here.
                    adapterHotInfo.notifyRead(position, infoBean.getReadNumber() + 1);
                    mOnArticleClickListener.onArticleClick(infoBean);
                }
            }
        });
        adapterHotInfo.setOnHotClickListener(new AdapterHotInfo.OnHotClickListener() {
            @Override
            public void onImageClick(String url) {
                if (mOnArticleClickListener != null) {
                    mOnArticleClickListener.onImageClick(url);
                }
            }

            @Override
            public void onMoreSubjectClick() {

            }

            @Override
            public void onImageClick(List<String> imageUrls, int position) {
                if (mOnArticleClickListener != null) {
                    mOnArticleClickListener.onImageClick(imageUrls, position);
                }
            }

            @Override
            public void onSubjectClick(int id) {

            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns nested click handling off.
     */
    public void setOnArticleClickListener(OnArticleClickListener onArticleClickListener) {
        mOnArticleClickListener = onArticleClickListener;
    }

    public interface OnArticleClickListener {
        void onArticleClick(InfoBean infoBean);

        void onImageClick(String url);

        void onImageClick(List<String> imageUrls, int position);
    }

}
