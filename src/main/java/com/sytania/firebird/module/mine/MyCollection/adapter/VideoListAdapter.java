/*
 * Binds a collected video to a fixed row layout: its title, a relative publish time with the
 * author, a constant tag text, its read count and a rounded cover. Image loading uses the context
 * held by the base adapter.
 */
package com.sytania.firebird.module.mine.MyCollection.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.module.mine.MyCollection.bean.VideoResponse;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoResponse.ListBean, BaseViewHolder> {

    public VideoListAdapter(int layoutResId, @Nullable List<VideoResponse.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoResponse.ListBean item) {
        View view = helper.itemView;
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivPic = view.findViewById(R.id.iv_video_pic);
        TextView tvArticleTag = view.findViewById(R.id.tv_article_tag);
        TextView tvWriter = view.findViewById(R.id.tv_writer);
        TextView tvViewTimes = view.findViewById(R.id.tv_view_times);

        tvTitle.setText(item.getTitle());
        // 发布时间
        String onlineTime = item.getOnlineTime();
        if (onlineTime != null) {
            // The time string must match "yyyy-MM-dd HH:mm:ss" before it is turned into a span
            // relative to now.
            long time = TimeUtils.string2Millis(onlineTime, "yyyy-MM-dd HH:mm:ss");
            String friendly = BizUtil.getFriendlyTimeSpanByNow(time);
            if (!TextUtils.isEmpty(item.getUsername())) {
                String friendlyText = String.format("%s | %s", friendly, item.getUsername());
                tvWriter.setText(friendlyText);
            } else {
                // With an empty username, the separator is still added, so a span text F becomes
                // "F | ".
                String friendlyText = String.format("%s | %s", friendly, "");
                tvWriter.setText(friendlyText);
            }
        } else {
            // Clearing the line stops a recycled row from keeping the previous item's time and
            // author.
            tvWriter.setText("");
        }
        tvViewTimes.setText(item.getReadNumber() + "");

        // Every row gets the same tag text, regardless of the item.
        tvArticleTag.setText("视频");

        // The cover is loaded only when an image URL is present; otherwise the placeholder replaces
        // the cover a recycled row showed before.
        if(!TextUtils.isEmpty(item.getImages())){
            ImageLoaderUtils.displayRound(mContext, ivPic, item.getImages(), 6);
        }else {
            ImageLoaderUtils.displayRound(mContext, ivPic, null, 6);
        }

    }
}
