/*
 * Binds system messages to list rows: for each non-null MessageBean, convert looks up the row's
 * views and fills them. The views are the message text, the creation time shown relative to now,
 * the sender's name and the sender's avatar drawn as a circle.
 */
package com.sytania.firebird.module.message.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.module.message.bean.MessageBean;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterSysMsg extends BaseQuickAdapter<MessageBean,BaseViewHolder> {

    public AdapterSysMsg(int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
    }




    @Override
    protected void convert(BaseViewHolder helper, MessageBean element) {
        // A null element returns before anything is set, so the row's views keep whatever they
        // showed before.
        if(element == null){
            return;
        }

        View  itemView = helper.itemView;
        TextView tv_user_name = itemView.findViewById(R.id.tv_user_name);
        TextView tv_time = itemView.findViewById(R.id.tv_time);
        TextView tv_sysMsgContent = itemView.findViewById(R.id.tv_sys_msg_content);
        ImageView iv_img = itemView.findViewById(R.id.iv_avatar);
        tv_sysMsgContent.setText(element.getContext());

        // The creation time is rendered as a span relative to the current moment, not as an
        // absolute date.
        tv_time.setText(TimeUtils.getFriendlyTimeSpanByNow(element.getCreateTime()));

        tv_user_name.setText(element.getFromUsername());

        ImageLoaderUtils.displayCircle(mContext, iv_img,
                element.getFromAvatar());


    }
}
