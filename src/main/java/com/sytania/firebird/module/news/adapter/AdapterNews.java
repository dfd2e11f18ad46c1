/*
 * Binds each NewsBean to one row of a news timeline, picking the point icon and the time and title
 * colors from the item's flag and drawing a separate connector line on the first row. The content
 * goes into an ExpandableTextView capped at three lines and sized from the screen width. A tap on
 * the share view turns the item's createTime into millis and passes it, with the title and
 * content, to the OnNewClickListener set through setOnNewClickListener. Without a listener, taps
 * do nothing.
 */
package com.sytania.firebird.module.news.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.module.news.bean.NewsBean;
import com.sytania.firebird.utils.MyDateUtils;
import com.sytania.firebird.widget.text.ExpandableTextView;

import java.text.ParseException;
import java.util.List;

/**
 * @program: firebird
 * @description: 消息内容Adapter
 **/
public class AdapterNews extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    public AdapterNews(int layoutResId, @Nullable List<NewsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Views are looked up with findViewById on every bind. Because rows are recycled, each branch
     * below sets both states of a view rather than changing only one.
     */
    @Override
    protected void convert(BaseViewHolder helper, final NewsBean item) {
        final View view = helper.itemView;
        ImageView iv_point = view.findViewById(R.id.iv_point);
        View line_first = view.findViewById(R.id.line_first);
        View line_common = view.findViewById(R.id.line_common);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ExpandableTextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_share = view.findViewById(R.id.tv_share);

        tv_content.setMaxLines(3);
        // The text is laid out for the screen width less 52dp. On a 1080 px wide screen at density
        // 3 that is 1080 - 156 = 924 px.
        tv_content.initWidth(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(52));
        tv_content.setOpenSuffixColor(Color.parseColor("#547ca3"));
        tv_content.setCloseSuffixColor(Color.parseColor("#547ca3"));
        // A null content clears the text (setOriginalText shows it as empty), so a recycled row
        // does not keep the content of the flash it showed before.
        if (item != null) {
            tv_content.setOriginalText(item.getContent());
        }

        // 首条消息
        if (helper.getLayoutPosition() == 0) {
            // Both lines are set on every bind, so a recycled first row turns back into a common
            // one.
            line_first.setVisibility(View.VISIBLE);
            line_common.setVisibility(View.GONE);
        } else {
            line_first.setVisibility(View.GONE);
            line_common.setVisibility(View.VISIBLE);
        }

        // 新闻重要程度
        if (item.getFlag() == 1) {
            // 重要新闻
            tv_time.setTextColor(mContext.getResources().getColor(R.color.color_EB3826));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_EB3826));
            iv_point.setImageResource(R.drawable.ic_news_important);
        } else {
            // 普通新闻
            tv_time.setTextColor(mContext.getResources().getColor(R.color.color_7a8c99));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_242c33));
            iv_point.setImageResource(R.drawable.ic_news_un);
        }

        tv_time.setText(item.getCheckTime());
        tv_title.setText(item.getTitle());

        // A new listener is set on each bind, so the tap uses the item bound now and not one from
        // an earlier use of this row.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap returns without parsing or logging.
                if (mOnNewClickListener != null) {
                    String createTime = item.getCreateTime();
                    Log.d(TAG, "onClick  createTime : " + createTime);
                    try {
                        // createTime must match "yyyy-MM-dd HH:mm:ss". If parsing fails, only the
                        // stack trace is printed and the listener is not called. The parsed millis
                        // are passed as createMillis.
                        long createMillis = MyDateUtils.stringToLong(createTime, "yyyy-MM-dd HH:mm:ss");
                        // The QR text argument is the same fixed string for every item.
                        mOnNewClickListener.onShareClick(createMillis, item.getTitle(), item.getContent(), "我是要生成二维码的内容！！！");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public interface OnNewClickListener {
        void onShareClick(long createMillis, String title, String desc, String qrCodeText);
    }

    /**
     * Null until setOnNewClickListener is called. The share handler checks it on each tap.
     */
    private OnNewClickListener mOnNewClickListener;

    public void setOnNewClickListener(OnNewClickListener onNewClickListener) {
        mOnNewClickListener = onNewClickListener;
    }

}
