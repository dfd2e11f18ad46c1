/*
 * Binds comment rows: user name, a time that is either relative or "刚刚", the text, a round avatar
 * and a nested reply list. When there are more than two replies, only the first two are shown
 * unless the comment's id is in showMore. A tap on tv_more toggles that id and rebinds the row.
 * Taps on a reply are forwarded through OnCommentClickListener.
 */
package com.sytania.firebird.widget.comment;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterComment extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public AdapterComment(int layoutResId, @Nullable List<CommentBean> data) {
        super(layoutResId, data);
    }

    /**
     * Ids of the comments whose replies are all shown: each row opens and closes its own replies.
     */
    private Set<Integer> showMore = new HashSet<>();

    private OnCommentClickListener mOnCommentClickListener;

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // A null item leaves the recycled row as it was last bound.
        if (item == null) return;
        View view = helper.itemView;
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvComment = view.findViewById(R.id.tv_comment);
        TextView tvMore = view.findViewById(R.id.tv_more);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        RecyclerView rvReply = view.findViewById(R.id.rv_reply);
        LinearLayout layoutReply = view.findViewById(R.id.layout_reply);
        tvUserName.setText(item.getUsername());
        // 格式转换，转成Long型便于比较大小
        Long newTime = TimeUtils.string2Millis(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        if (newTime > System.currentTimeMillis()) {//时间晚于当前时间时显示为刚刚
            tvTime.setText("刚刚");
        } else {
            tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        }
        tvComment.setText(item.getContent());
        ImageLoaderUtils.displayCircle(mContext, ivAvatar, item.getAvatar());
        List<CommentBean> replys = item.getCommentsDetailVos();
        // This empty list is replaced in every branch that builds a reply adapter.
        List<CommentBean> datas = new ArrayList<>();
        // Stays null when there are no replies, so no reply click handler is attached below.
        AdapterReply adapterReply = null;
        if (replys == null || replys.size() == 0) {
            layoutReply.setVisibility(View.GONE);
        } else {
            layoutReply.setVisibility(View.VISIBLE);

            // Each bind installs a fresh layout manager, because the row and its nested list are
            // reused for other comments.
            rvReply.setLayoutManager(new LinearLayoutManager(mContext));
            // Example with 5 replies: collapsed, the row shows "共5条回复>" and replies 0 and 1, which
            // are a subList view of replys. Expanded, it shows "收起^" and all five. With 2 or fewer
            // replies the toggle is hidden.
            if (replys.size() > 2) {
                tvMore.setVisibility(View.VISIBLE);
                if(!showMore.contains(item.getId())){
                    tvMore.setText("共" + replys.size() + "条回复>");
                    datas = replys.subList(0, 2);
                }else{
                    tvMore.setText("收起^");
                    datas=replys;
                }

            } else {
                tvMore.setVisibility(View.GONE);
                datas = replys;
            }

            adapterReply = new AdapterReply(R.layout.item_reply, datas);
            rvReply.setAdapter(adapterReply);
        }
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip this comment's state and rebind only this row.
                if (!showMore.remove(item.getId())) {
                    showMore.add(item.getId());
                }
                // The layout position is read at tap time, so the change still targets this row
                // after items above it have shifted.
                notifyItemChanged(helper.getLayoutPosition());
            }
        });
        if (adapterReply != null) {
            adapterReply.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The shown replies are always a prefix of replys (either the first two or all
                    // of them), so an index in the nested list is also an index in replys.
                    CommentBean replyBean = replys.get(position);

                    if(mOnCommentClickListener!=null){
                        mOnCommentClickListener.onReplyClick(replyBean);
                    }
                }
            });
        }
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        mOnCommentClickListener = onCommentClickListener;
    }

    public interface OnCommentClickListener {
        void onReplyClick(CommentBean bean);
    }
}
