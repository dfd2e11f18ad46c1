/*
 * Renders each followed account as a row with its signature, name, round avatar and a follow-state
 * button, and reports button taps to a listener with the row's uid and position. A state of 1
 * gives the button its followed look; any other value gives the follow look.
 */
package com.sytania.firebird.module.mine.focusFirebird.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.module.mine.focusFirebird.bean.AttentionUserListResponse;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.util.List;

public class AttentionUserListAdapter extends BaseQuickAdapter<AttentionUserListResponse.ListBean, BaseViewHolder> {
    private OnRvItemClickListener onRvClickListener;
    /**
     * convert reads colors and drawables through this field, so the adapter must be built with the
     * three-argument constructor.
     */
    private Context context;

    public AttentionUserListAdapter(int layoutResId, @Nullable List<AttentionUserListResponse.ListBean> data) {
        super(layoutResId, data);
    }

    public AttentionUserListAdapter(int layoutResId, @Nullable List<AttentionUserListResponse.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionUserListResponse.ListBean item) {
        View itemView = helper.itemView;
        TextView name = itemView.findViewById(R.id.tv_name);
        TextView tv_state = itemView.findViewById(R.id.tv_state);
        ImageView avatar = itemView.findViewById(R.id.iv_avatar);
        TextView tvSignature = itemView.findViewById(R.id.tvSignature);
        tvSignature.setText(item.getSignature());
        if (item.getState() == 1) {
            tv_state.setText("已关注");
            tv_state.setTextColor(context.getResources().getColor(R.color.color_7a8c99));
            tv_state.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_end_bg));
        } else {
            tv_state.setText("+关注");
            tv_state.setTextColor(context.getResources().getColor(R.color.color_EB3826));
            tv_state.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_bg));
        }
        // A new click listener is set on every bind, so a tap reports the item most recently bound
        // to this holder.
        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRvClickListener != null) {
                    // getAdapterPosition gives the row's position at tap time rather than at bind
                    // time, and it is RecyclerView.NO_POSITION (-1) while the row is being laid
                    // out or removed.
                    onRvClickListener.onStateClick(item.getUid(), helper.getAdapterPosition());
                }
            }
        });
        name.setText(item.getUsername());
        // The avatar is loaded through the base adapter's mContext, not the stored context field.
        ImageLoaderUtils.displayCircle(mContext, avatar, item.getAvatar());
    }

    public void setOnRvClickListener(OnRvItemClickListener onRvClickListener) {
        this.onRvClickListener = onRvClickListener;
    }

    /**
     * Receives the tapped item's uid and its current adapter position.
     */
    public interface OnRvItemClickListener {
        public void onStateClick(String uid, int position);
    }
}
