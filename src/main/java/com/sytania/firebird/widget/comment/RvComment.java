/*
 * A RecyclerView that sets itself up with a LinearLayoutManager and an AdapterComment as soon as
 * it is constructed, whichever constructor is used. Taps on a comment row and taps on a nested
 * reply both arrive at the single onCommentClick callback with the tapped bean. setData replaces
 * the list that both the adapter and the row tap handler read.
 */
package com.sytania.firebird.widget.comment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytania.firebird.R;

import java.util.ArrayList;
import java.util.List;

public class RvComment extends RecyclerView {

    /**
     * Read by the row tap handler. setData replaces it, so lookups always use the most recently
     * set list.
     */
    private List<CommentBean> commentList;

    private AdapterComment mAdapterComment;

    private OnCommentClickListener mOnCommentClickListener;

    public RvComment(@NonNull Context context) {
        super(context);
        init();
    }

    public RvComment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RvComment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        commentList = new ArrayList<>();
        initRv();
    }

    private void initRv() {
        this.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapterComment = new AdapterComment(R.layout.item_comment, commentList);
        this.setAdapter(mAdapterComment);
        mAdapterComment.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside the current list are ignored instead of throwing.
                if (commentList.size() > position) {
                    CommentBean bean = commentList.get(position);
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.onCommentClick(bean);
                    }
                }

            }
        });
        // Reply taps are reported through the same callback as comment taps, so the receiver gets
        // the reply's bean.
        mAdapterComment.setOnCommentClickListener(new AdapterComment.OnCommentClickListener() {
            @Override
            public void onReplyClick(CommentBean bean) {
                if (mOnCommentClickListener != null) {
                    mOnCommentClickListener.onCommentClick(bean);
                }
            }
        });
    }

    public void setData(List<CommentBean> commentList) {
        // The field is assigned before the adapter is given the list, so tap lookups and the
        // displayed rows use the same list.
        this.commentList = commentList;
        mAdapterComment.setNewData(this.commentList);
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        mOnCommentClickListener = onCommentClickListener;
    }

    public interface OnCommentClickListener {
        void onCommentClick(CommentBean bean);
    }
}
