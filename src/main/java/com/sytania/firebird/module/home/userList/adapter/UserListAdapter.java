/*
 * Shows one user per row with name, signature, round avatar and a follow button styled by the
 * user's status. It also supplies the paint and margins for the list's dividers. Rows are read
 * from a list reference that the owner can swap with setListBeans. Taps on the follow button and
 * on the rest of the row go, with the row's position, to a single OnRvItemClickListener, and are
 * ignored while none is set.
 */
package com.sytania.firebird.module.home.userList.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.sytania.firebird.FireBirdApplication;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.userList.bean.UserListBean;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder>
        implements HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.PaintProvider {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<UserListBean.ListBean> listBeans;
    private OnRvItemClickListener mOnItemClickListener = null;
    
    /**
     * Keeps a reference to the given list rather than a copy, so the owner's later changes to that
     * list appear after a notify call.
     */
    public UserListAdapter(Context context, List<UserListBean.ListBean> listBeans) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listBeans = listBeans;
    }
    
    /**
     * Only replaces the reference. The caller must call a notify method before the rows are
     * redrawn.
     */
    public void setListBeans(List<UserListBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    public List<UserListBean.ListBean> getListBeans() {
        return listBeans;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.rv_layout_userlist_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // Saves the position for the row click in ViewHolder.onClick. The button listener below
        // captures the same value.
        viewHolder.position = position;
        UserListBean.ListBean listBean = listBeans.get(position);
        viewHolder.tv_name.setText(listBean.getUsername()); 
        viewHolder.tvSignature.setText(listBean.getSignature()); 
        ImageLoaderUtils.displayCircle(context, viewHolder.iv_avatar, listBean.getAvatar());

        // Status 1 gets the followed label with the grey color and the end background. Any other
        // status gets the follow label with the other color and background.
        if(listBean.getStatus() == 1) {
            viewHolder.tv_state.setText("已关注");
            viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.color_7a8c99));
            viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_end_bg));

        } else {
            viewHolder.tv_state.setText("+关注");
            viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.color_EB3826));
            viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_bg));
        }

        // A new listener is set on every bind, so a recycled row reports its newest position, not
        // the one it was created for.
        viewHolder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onStateClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often.
        Log.d(" ---","getItemCount: " + listBeans.size());
        return listBeans.size();
    }

    public void setOnItemClickListener(OnRvItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // Builds a new Paint for each divider, one pixel wide, with its color taken from the
        // application's resources rather than the adapter's context.
        Paint paint = new Paint();
        paint.setColor(FireBirdApplication.applicationInstance().getResources().getColor(R.color.color_ECF1F4));
        paint.setStrokeWidth(1f);
        return paint;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // 15dp converted to pixels for the current screen density. The right margin uses the same
        // value.
        return SizeUtils.dp2px(15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return SizeUtils.dp2px(15);
    }

    /**
     * Holds the row's views, looked up once by id, and the position from the most recent bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mItemView;
        private TextView tv_name;
        private TextView tv_state;
        private ImageView iv_avatar;
        private TextView tvSignature;
        private int position;
        public ViewHolder(View v) {
            super(v);
            mItemView = v;
            // Makes the whole row clickable. The follow button gets its own listener in
            // onBindViewHolder.
            v.setOnClickListener(this);
            tv_name = v.findViewById(R.id.tv_name);
            tv_state = v.findViewById(R.id.tv_state);
            iv_avatar = v.findViewById(R.id.iv_avatar);
            tvSignature = v.findViewById(R.id.tvSignature);
        }

        @Override
        public void onClick(View v) {

            if(mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }

        }
    }

    /**
     * onItemClick is for a tap on the row and onStateClick for the follow button. Each receives
     * the position from the row's last bind.
     */
    public interface OnRvItemClickListener {
        void onItemClick(View v, int position);
        void onStateClick(View v, int position);
    }
}
