/*
 * Binds each collected activity to a list row: its title, a space-joined location, its start time,
 * a rounded cover, and a status badge whose text, colour and background depend on the numeric
 * status. The context passed to the constructor supplies both resources and image loading.
 */
package com.sytania.firebird.module.mine.MyCollection.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.huodong.bean.ActivityResponse;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.util.List;

public class ActivityListAdapter  extends BaseQuickAdapter<ActivityResponse.ListBean, BaseViewHolder> {


    /**
     * Supplied by the caller and used for every colour, drawable and image lookup in convert.
     */
    private Context context;

    public ActivityListAdapter(int layoutResId, @Nullable List<ActivityResponse.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityResponse.ListBean bean) {
        View view = helper.itemView;
        TextView titleTv=view.findViewById(R.id.tvTitle);
        TextView timeTv=view.findViewById(R.id.tvTime);
        TextView addressTv=view.findViewById(R.id.tvAddress);
        TextView stateTv=view.findViewById(R.id.tvState);
        TextView freeTv=view.findViewById(R.id.tvFree);
        ImageView coverIv=view.findViewById(R.id.ivCover);

        titleTv.setText(bean.getTitle());
        // The parts are joined in province, city, address order with one space between each.
        addressTv.setText(bean.getProvinceName()+" "+bean.getCityName()+" "+bean.getAddress());
        timeTv.setText(bean.getStartTime());
        // Loads the cover URL into the image view with rounded corners, passing the corner value
        // 6.
        ImageLoaderUtils.displayRound(context,coverIv,bean.getCover(),6);
        // Only statuses 1, 2 and 3 restyle the badge; any other value leaves stateTv as the layout
        // or an earlier binding set it. The free label is red unless the activity has ended.
        int status = bean.getStatus();
        // Rows are recycled, so the free label is reset to red on every bind. Without this, a row
        // that last showed an ended activity would keep its grey label for an activity that has
        // not ended.
        freeTv.setTextColor(context.getResources().getColor(R.color.color_EB3826));
        //活动状态:1-尚未开始/2-正在进行/3-已经结束
        if(status==1){
            stateTv.setText("即将开始");
            stateTv.setTextColor(context.getResources().getColor(R.color.color_EB3826));
            stateTv.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_bg));
        }else if(status==2){
            stateTv.setText("进行中");
            stateTv.setTextColor(context.getResources().getColor(R.color.white));
            stateTv.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_starting_bg));
        }else if(status==3){
            stateTv.setText("活动结束");
            stateTv.setTextColor(context.getResources().getColor(R.color.color_b8c3cc));
            stateTv.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_end_bg));
            // Only the ended state turns the free label grey.
            freeTv.setTextColor(context.getResources().getColor(R.color.color_b8c3cc));
        }
    }
}
