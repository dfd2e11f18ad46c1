/*
 * Shows activity entries as rows of a recycler list. Each entry of item type 0, 1 or 2 is read as
 * an ActivityResponse.ListBean and filled into the same row layout. The constructor registers
 * those three types, and the base adapter calls convert once per row. convert sets the cover,
 * address, start time and title, then a status button and a free/paid label. The held Context
 * supplies the colors, the drawables and the image loader.
 */
package com.sytania.firebird.module.home.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.huodong.bean.ActivityResponse;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.util.List;

public class ActivityInfoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Used for every resource lookup and for image loading in convert. It is held for the
     * adapter's whole lifetime.
     */
    private Context context;

    public ActivityInfoAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        // All three types point at one layout, so the type only decides whether convert fills the
        // row. The switch in convert handles only 0, 1 and 2.
        addItemType(0, R.layout.rv_layout_activitylist_item);
        addItemType(1, R.layout.rv_layout_activitylist_item);
        addItemType(2, R.layout.rv_layout_activitylist_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        View view = holder.itemView;
        switch (item.getItemType()) {
            case 0:
            case 1:
            case 2:
                // This cast requires every entry of types 0–2 to be a ListBean. Any other
                // MultiItemEntity reporting these types throws ClassCastException here.
                ActivityResponse.ListBean bean = (ActivityResponse.ListBean) item;
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                TextView tvTime = view.findViewById(R.id.tvTime);
                TextView tvAddress = view.findViewById(R.id.tvAddress);
                Button tvState = view.findViewById(R.id.tvState);
                ImageView ivCover = view.findViewById(R.id.ivCover);
                TextView tvFree = view.findViewById(R.id.tvFree);

                ImageLoaderUtils.displayRound(context, ivCover, bean.getCover(), 6);

                // Province, city and street are joined with single spaces: "A", "B" and "C" become
                // "A B C".
                tvAddress.setText(bean.getProvinceName() + " " + bean.getCityName() + " " + bean.getAddress());

                tvTime.setText(bean.getStartTime());

                tvTitle.setText(bean.getTitle());

                // Status sets the button's text, text color and background. Status 1 gives red
                // text on the default button background, 2 gives white text on the "starting"
                // background, and 3 gives grey text on the "end" background. The free/paid label
                // takes the same red or grey. Any other status value changes none of these views.
                switch (bean.getStatus()) {
                    case 1:// 即将开始
                        tvState.setText("即将开始");
                        tvState.setTextColor(context.getResources().getColor(R.color.color_EB3826));
                        tvState.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_bg));
                        tvFree.setTextColor(context.getResources().getColor(R.color.color_EB3826));
                        break;
                    case 2:// 开始中
                        tvState.setText("进行中");
                        tvState.setTextColor(context.getResources().getColor(R.color.white));
                        tvState.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_starting_bg));
                        tvFree.setTextColor(context.getResources().getColor(R.color.color_EB3826));
                        break;
                    case 3://已结束
                        tvState.setText("已结束");
                        tvState.setTextColor(context.getResources().getColor(R.color.color_b8c3cc));
                        tvState.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_end_bg));
                        tvFree.setTextColor(context.getResources().getColor(R.color.color_b8c3cc));
                        break;
                }

                // Only a charge of exactly 0 shows "免费". Every other value, negatives included,
                // shows "收费". The label's color was already chosen by the status switch above, so
                // text and color are decided independently.
                if (0 == bean.getCharge()) {
                    tvFree.setText("免费");
                } else {
                    tvFree.setText("收费");
                }


                break;
        }
    }
}
