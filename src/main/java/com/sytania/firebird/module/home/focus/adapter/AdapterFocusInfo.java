/*
 * Binds each InfoBean post into a list row and picks per post what to show: nothing, one rounded
 * picture, a three-picture strip, or a video cover. Each row also gets a follow badge, collapsible
 * content text and the author fields. Picture taps go to the single OnImageClickListener set from
 * outside. Avatar, badge, time and name taps are registered as child clicks for the host. The
 * adapter is also the margin and paint provider of a horizontal divider decoration. notifyRead
 * changes one post's read count in the data and redraws its row.
 */
package com.sytania.firebird.module.home.focus.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.focus.bean.InfoBean;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;
import com.sytania.firebird.widget.ThreePicLayout;
import com.sytania.firebird.widget.text.ExpandableTextView;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AdapterFocusInfo extends BaseQuickAdapter<InfoBean, BaseViewHolder>
        implements HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.PaintProvider {
    /**
     * Set from outside and read at tap time, so it can be set after rows are bound; while null,
     * picture taps do nothing.
     */
    private OnImageClickListener mOnImageClickListener;
    /**
     * When true, every row bound afterwards hides its follow badge, whatever the follow state is.
     */
    private boolean isFocus;

    public AdapterFocusInfo(int layoutResId, @Nullable List<InfoBean> data) {
        super(layoutResId, data);
    }

    /**
     * 是否是我关注的人的列表页
     *
     * @param focus
     */
    public void setFocus(boolean focus) {
        // Only rows bound after this call use the new value; rows already on screen keep their
        // badge until they are bound again.
        isFocus = focus;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean item) {
        // Returning here leaves a recycled row showing whatever it was last bound with.
        if (item == null) {
            return;
        }
        View view = helper.itemView;
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvViewTimes = view.findViewById(R.id.tv_view_times);
        ExpandableTextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvState = view.findViewById(R.id.tv_state);
        ImageView ivImage = view.findViewById(R.id.iv_image);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        ThreePicLayout layoutThreePic = view.findViewById(R.id.layout_three_pic);
        RelativeLayout layoutVideo = view.findViewById(R.id.layout_video);
        ImageView ivVideoPic = view.findViewById(R.id.iv_video_pic);


        //根据类型显示对应的图片和视频
        ivImage.setVisibility(View.GONE);
        layoutThreePic.setVisibility(View.GONE);
        layoutVideo.setVisibility(View.GONE);
        // All three media views are hidden above, so a reused row never keeps its previous post's
        // pictures; at most one branch below shows one again.
        if (item.getType() == 1) {//图文
            // Values not listed, such as 1, leave every picture hidden like 0. Case 2 reads the
            // first list entry, so the list needs at least one URL, and case 3 passes the whole
            // list to the strip.
            switch (item.getImagesType()) {
                case 0://不显示图片
                    break;
                case 2://1 张图片
                    ivImage.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayRound(mContext, ivImage, item.getImagesList().get(0), 6);
                    break;
                case 3://3张图
                    layoutThreePic.setVisibility(View.VISIBLE);
                    layoutThreePic.setImages(item.getImagesList());
                    break;
            }
        } else if (item.getType() == 2) {//视频
            layoutVideo.setVisibility(View.VISIBLE);
            // Video rows take their cover from getImages(), a single string, not from the images
            // list.
            ImageLoaderUtils.displayRound(mContext, ivVideoPic, item.getImages(), 6);
        }

        // Picture taps go to the image listener: the single picture's URL, or the three pictures and the index.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImageClickListener != null) {
                    // Sends the same first URL that the single-picture branch displays.
                    mOnImageClickListener.onImageClick(item.getImagesList().get(0));
                }
            }
        });
        layoutThreePic.setOnImageClickListener(new ThreePicLayout.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> imageUrls, int position) {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onImageClick(imageUrls, position);
                }
            }
        });

        //判断 已关注 or +关注
        if (item.getUsersType() == 2 || isFocus) {
            // usersType 2, or a followed-people list, hides the badge entirely.
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            // Only attention values 0 and 1 set text, colour and background; any other value keeps
            // the badge visible with its previous text and style.
            if (item.getIsAttention() == 0) {
                tvState.setText("+ 关注");
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_EB3826));
                tvState.setBackgroundResource(R.drawable.bg_red_border_radius_13);
            } else if (item.getIsAttention() == 1) {
                tvState.setText("已关注");
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_b8c3cc));
                tvState.setBackgroundResource(R.drawable.bg_gray_radius_13);
            }
        }


        //显示内容
        int maxLines = 7;
        // Seven lines is the collapsed height; longer text ends with the open suffix in #547ca3.
        tvContent.setMaxLines(maxLines);
        // Gives the view the width to lay out its lines in, set before the text below: screen
        // width less 30dp, e.g. 1080 − 90 = 990 px at density 3.
        tvContent.initWidth(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30));
        tvContent.setOpenSuffixColor(Color.parseColor("#547ca3"));
        tvContent.setCloseSuffixColor(Color.parseColor("#547ca3"));
        tvContent.setOpenSuffix("查看全文");
        // If contentHead is empty, the content view is emptied, so a reused row shows no text of
        // the post it showed before.
        if (!TextUtils.isEmpty(item.getContentHead())) {
            tvContent.setOriginalText(item.getContentHead());
        } else {
            tvContent.setOriginalText("");
        }
        //设置剩余字段内容
        tvTime.setText(item.getOnlineTime());
        tvTitle.setText(item.getTitle());
        tvUserName.setText(item.getName());
        // Concatenating makes the numeric count a string, so setText shows the number instead of
        // looking it up as a resource id.
        tvViewTimes.setText("" + item.getReadNumber());
        // Without an avatar URL the avatar view is hidden rather than left with a recycled
        // picture.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ivAvatar.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayCircle(mContext, ivAvatar, item.getAvatar());//获取头像
        } else {
            ivAvatar.setVisibility(View.GONE);
        }

        //分别点击事件
        helper.addOnClickListener(R.id.iv_avatar);//头像
        helper.addOnClickListener(R.id.tv_state);//加关注
        helper.addOnClickListener(R.id.tv_time);
        helper.addOnClickListener(R.id.tv_user_name);//用户名
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // Row 0's divider is a transparent, zero-width paint; every other row gets a 1 px line in
        // color_ECF1F4.
        if (position == 0) {//第一个条目分割线透明
            Paint paint = new Paint();
            paint.setColor(mContext.getResources().getColor(R.color.transparent));
            paint.setStrokeWidth(SizeUtils.dp2px(0));
            return paint;
        } else {
            Paint paint = new Paint();
            paint.setColor(mContext.getResources().getColor(R.color.color_ECF1F4));
            paint.setStrokeWidth(1f);
            return paint;
        }
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Matches the paint: no inset for row 0, otherwise 15dp on each side, e.g. 45 px at
        // density 3.
        if (position == 0) {
            return 0;
        } else {
            return SizeUtils.dp2px(15);
        }
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        if (position == 0) {
            return 0;
        } else {
            return SizeUtils.dp2px(15);
        }
    }

    /**
     * position indexes the data list. The redraw adds the header count so the right row refreshes;
     * with one header, data item 4 is adapter row 5.
     */
    public void notifyRead(int position, int readTimes) {
        getData().get(position).setReadNumber(readTimes);
        notifyItemChanged(position + getHeaderLayoutCount());
    }


    /**
     * 点击事件接口
     */
    public interface OnImageClickListener {
        /**
         * 单张图片时
         *
         * @param imageUrl 图片Url
         */
        void onImageClick(String imageUrl);

        /**
         * 多张图片时
         *
         * @param imageUrls 图片Urls
         * @param position  当前位置
         */
        void onImageClick(List<String> imageUrls, int position);
    }
}
