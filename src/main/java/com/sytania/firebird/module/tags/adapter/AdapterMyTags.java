/*
 * Grid adapter for TagBean items, used for both tag lists. The clickFlag passed in picks the mode:
 * false shows delete icons except on the first two positions, and true also turns tag-name taps
 * into onTagClick calls. Both kinds of tap pass the item together with its adapter position read
 * at tap time.
 */
package com.sytania.firebird.module.tags.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.module.main.bean.TagBean;

import java.util.List;

public class AdapterMyTags extends BaseItemDraggableAdapter<TagBean, BaseViewHolder> {

    public interface OnTagClickListener{
        void onTagClick(TagBean tagBean,int position);
        void onDeleteClick(TagBean tagBean,int position);
    }
    private OnTagClickListener mOnTagClickListener;
    /**
     * false for the my-tags list, true for the other-tags list.
     */
    private boolean clickFlag;

    public AdapterMyTags( int layoutResId,
                         @Nullable List<TagBean> data,boolean clickFlag) {
        super(layoutResId, data);
        this.clickFlag = clickFlag;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TagBean item) {

        View rlContainer = helper.itemView;
        final TextView tvName = rlContainer.findViewById(R.id.tv_tag);
        ImageView ivDelete = rlContainer.findViewById(R.id.iv_delete);
        // Taken at bind time; used only to decide whether the delete icon is shown.
        final int layoutPosition = helper.getLayoutPosition();
        if(!clickFlag){
            // The first two tags (positions 0 and 1) cannot be deleted, matching MyDragCallback,
            // which keeps them in place. A tag bound at position 2 shows the icon.
            if(layoutPosition < 2){
                ivDelete.setVisibility(View.GONE);
            }else {
                ivDelete.setVisibility(View.VISIBLE);
            }
        }
        tvName.setText(item.getCategoryName());
        // Only in other-tags mode does a tap on the name report onTagClick.
        if(clickFlag){
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mOnTagClickListener != null){
                        // The position is read when the tap happens, not at bind time, because
                        // adds and removes shift items. It is -1 for a removed item.
                        mOnTagClickListener.onTagClick(item,helper.getAdapterPosition());
                    }
                }
            });
        }
        // Set in both modes; icon visibility is only changed here in my-tags mode.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mOnTagClickListener != null){
                    mOnTagClickListener.onDeleteClick(item,helper.getAdapterPosition());
                }
            }
        });

    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

}
