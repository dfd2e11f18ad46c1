/*
 * Binds one reply row: user name, time and round avatar, using the same future-time rule as
 * comments. The content is prefixed with "回复@" and the replied-to user name when one is present.
 */
package com.sytania.firebird.widget.comment;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class AdapterReply extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public AdapterReply(int layoutResId, @Nullable List<CommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        View view = helper.itemView;
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvComment = view.findViewById(R.id.tv_comment);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        tvUserName.setText(item.getUsername());
        // 格式转换，转成Long型便于比较大小
        Long newTime = TimeUtils.string2Millis(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        // Example: a creation time one minute ahead of the device clock shows "刚刚". One in the
        // past goes to TimeUtils for a relative span.
        if (newTime > System.currentTimeMillis()) {//时间晚于当前时间时显示为刚刚
            tvTime.setText("刚刚");
        } else {
            tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        }
        // A null or empty reply name shows the bare content. Otherwise the name is joined directly
        // to the content: name "A" and content "hi" give "回复@Ahi".
        if (TextUtils.isEmpty(item.getReplyUsername())) {
            tvComment.setText(item.getContent());
        } else {
            tvComment.setText("回复@" + item.getReplyUsername() + item.getContent());
        }
        ImageLoaderUtils.displayCircle(mContext, ivAvatar, item.getAvatar());
    }

}
