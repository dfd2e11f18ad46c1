/*
 * Binds user search results into rows that show name, signature, a circular avatar and a follow
 * button whose label and style depend on the user's status. Each bind looks up the row's views by
 * id and fills them. It then attaches a fresh click listener to the button, which reports the
 * status, user id and row position to the one listener set through setOnItemClickListener.
 */
package com.sytania.firebird.module.search.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.userList.bean.UserListBean;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.util.List;

public class SearchUserListAdapter extends BaseQuickAdapter<UserListBean.ListBean, BaseViewHolder> {
    private OnRvItemClickListener mOnItemClickListener = null;

    public SearchUserListAdapter(int layoutResId, @Nullable List<UserListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserListBean.ListBean item) {
        View itemView = helper.itemView;
        TextView tvName = itemView.findViewById(R.id.tv_name);
        TextView tvState = itemView.findViewById(R.id.tv_state);
        ImageView ivAvatar = itemView.findViewById(R.id.iv_avatar);
        TextView tvSignature = itemView.findViewById(R.id.tvSignature);
        tvName.setText(item.getUsername());
        tvSignature.setText(item.getSignature());
        ImageLoaderUtils.displayCircle(mContext, ivAvatar, item.getAvatar());
        // 1 已关注
        if (item.getStatus() == 1) {
            // Status 1 gets the followed label, color_7a8c99 text and the ended-button background;
            // any other value gets the follow prompt with color_EB3826 text.
            tvState.setText("已关注");
            tvState.setTextColor(mContext.getResources().getColor(R.color.color_7a8c99));
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.activitylist_button_end_bg));
        } else {
            tvState.setText("+关注");
            tvState.setTextColor(mContext.getResources().getColor(R.color.color_EB3826));
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.activitylist_button_bg));
        }
        // A new listener replaces the previous one on every bind, so a recycled row never reports
        // an item it no longer shows.
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The status is read at click time, and getLayoutPosition gives the row's
                    // current position rather than its position at bind time.
                    mOnItemClickListener.onStateClick(item.getStatus(), item.getUid(), helper.getLayoutPosition());
                }
            }
        });
    }

    public interface OnRvItemClickListener {
        void onStateClick(int state, String uid, int position);
    }

    public void setOnItemClickListener(OnRvItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
