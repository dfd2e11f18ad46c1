/*
 * Binds a home feed list whose rows come in seven kinds, picking each row's layout from the
 * entity's item type and filling it from either a HotBean or an InfoBean, depending on the mode
 * given to the constructor. Article rows (types 1–4) share title, tag, writer line and read count,
 * and differ in their text preview or picture handling. Type 5 hosts a horizontal subject strip
 * backed by AdapterSubjectHome, type 6 shows an operation banner and type 7 an activity card. The
 * adapter also gives the list's horizontal divider decoration its margins and paint. Taps on
 * pictures and subjects go to one OnHotClickListener, and notifyRead updates a row's read count
 * and redraws it.
 */
package com.sytania.firebird.module.home.hot.adapter;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.focus.bean.InfoBean;
import com.sytania.firebird.module.home.hot.bean.BannerBean;
import com.sytania.firebird.module.home.hot.bean.HotBean;
import com.sytania.firebird.module.home.hot.bean.SubjectBean;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;
import com.sytania.firebird.widget.SimplePaddingDecorationHor;
import com.sytania.firebird.widget.ThreePicLayout;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AdapterHotInfo extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.PaintProvider {

    /**
     * Modes passed as the constructor's type argument; they pick the bean class that article rows
     * are cast to and how the writer line and tag are filled, and are unrelated to the item-type
     * numbers 1–7.
     */
    public static final int TYPE_HOT = 1;
    public static final int TYPE_COMMON = 2;
    public static final int TYPE_PROFILE = 3;
    /**
     * Fixed at construction: TYPE_HOT casts article rows to HotBean and any other value casts them
     * to InfoBean, while types 5 and 6 are cast to HotBean and type 7 to InfoBean whatever the
     * mode.
     */
    private int mType;
    public AdapterHotInfo(List<MultiItemEntity> data, int type) {
        super(data);
        mType = type;
        // Keys are the values each entity returns from getItemType: 1 no picture, 2 one picture, 3
        // three pictures, 4 video, 5 subject strip, 6 operation position, 7 activity list item.
        addItemType(1, R.layout.item_hot_info_no_pic);
        addItemType(2, R.layout.item_hot_info_one_pic);
        addItemType(3, R.layout.item_hot_info_three_pic);
        addItemType(4, R.layout.item_hot_info_video);
        addItemType(5, R.layout.item_hot_subject);
        addItemType(6, R.layout.item_hot_operation_position);
        addItemType(7, R.layout.rv_layout_activitylist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        View view = helper.itemView;
        switch (item.getItemType()) {
            case 1:
            case 2:
            case 3:
            case 4:
                // These four views are read for every type 1–4 row, so each of the four article
                // layouts must contain all of these ids.
                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView tvTag = view.findViewById(R.id.tv_article_tag);
                TextView tvWriter = view.findViewById(R.id.tv_writer);
                TextView tvViewTimes = view.findViewById(R.id.tv_view_times);
                // In hot mode every article item must be a HotBean; any other entity class here
                // throws ClassCastException.
                if (mType == TYPE_HOT){
                    HotBean hotBean = (HotBean) item;
                    if (item.getItemType() == 1) {
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        // Only the no-picture layout shows a text preview of the content.
                        tvContent.setText(hotBean.getContentHead());
                    }
                    if (item.getItemType() == 2) {
                        ImageView ivImage = view.findViewById(R.id.iv_image);
                        if(hotBean.getImagesList() != null){
                            // Only the first URL of the list is shown, with rounded corners of
                            // radius 6.
                            ImageLoaderUtils.displayRound(mContext, ivImage, hotBean.getImagesList().get(0), 6);
                        }
                    }
                    if (item.getItemType() == 3) {
                        ThreePicLayout threePicLayout = view.findViewById(R.id.layout_three_pic);
                        threePicLayout.setImages(hotBean.getImagesList());
                    }
                    if (item.getItemType() == 4) {
                        ImageView ivVideoPic = view.findViewById(R.id.iv_video_pic);
                        if (!TextUtils.isEmpty(hotBean.getImages())) {
                            // Video rows take their cover from getImages, a single URL string, not
                            // from the image list; an empty string leaves the image view
                            // untouched.
                            ImageLoaderUtils.displayRound(mContext, ivVideoPic, hotBean.getImages(), 6);
                        }
                    }
                    // The writer line is set only when an online time exists and reads "time |
                    // username", falling back to the name and then to the time alone. The string
                    // must match yyyy-MM-dd HH:mm:ss for string2Millis to parse it before it
                    // becomes a friendly span.
                    String onlineTime = hotBean.getOnlineTime();
                    if(onlineTime != null){
                        if (!TextUtils.isEmpty(hotBean.getUsername())) {
                            tvWriter.setText(String.format("%s | %s", BizUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(onlineTime, "yyyy-MM-dd HH:mm:ss")), hotBean.getUsername()));
                        } else if (!TextUtils.isEmpty(hotBean.getName())){
                            tvWriter.setText(String.format("%s | %s", BizUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(onlineTime, "yyyy-MM-dd HH:mm:ss")), hotBean.getName()));
                        } else {
                            tvWriter.setText(String.format("%s", BizUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(onlineTime, "yyyy-MM-dd HH:mm:ss"))));
                        }
                    }
                    tvTitle.setText(hotBean.getTitle());
                    // Video rows skip the category here because the tag is given a fixed video
                    // label after this branch.
                    if(item.getItemType() != 4){
                        if (!TextUtils.isEmpty(hotBean.getCategoryName())) {
                            tvTag.setVisibility(View.VISIBLE);
                            tvTag.setText(hotBean.getCategoryName());
                        } else {
                            tvTag.setVisibility(View.GONE);
                        }
                    }
                    // Appending an empty string turns the count into text; an int passed straight
                    // to setText would be read as a string resource id.
                    tvViewTimes.setText(hotBean.getReadNumber() + "");
                }else {
                    // Every mode other than TYPE_HOT lands here. TYPE_COMMON fills the writer line
                    // and tag like hot mode, while other modes, such as TYPE_PROFILE, show only
                    // the time and hide the tag.
                    InfoBean infoBean = (InfoBean) item;
                    if (item.getItemType() == 1) {
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        tvContent.setText(infoBean.getContentHead());
                    }
                    if (item.getItemType() == 2) {
                        ImageView ivImage = view.findViewById(R.id.iv_image);
                        ImageLoaderUtils.displayRound(mContext, ivImage, infoBean.getImagesList().get(0), 6);
                    }
                    if (item.getItemType() == 3) {
                        ThreePicLayout threePicLayout = view.findViewById(R.id.layout_three_pic);
                        threePicLayout.setImages(infoBean.getImagesList());
                    }
                    if (item.getItemType() == 4) {
                        ImageView ivVideoPic = view.findViewById(R.id.iv_video_pic);
                        if (!TextUtils.isEmpty(infoBean.getImages())) {
                            ImageLoaderUtils.displayRound(mContext, ivVideoPic, infoBean.getImages(), 6);
                        }
                    }
                    String onlineTime = infoBean.getOnlineTime();
                    if (mType == TYPE_COMMON){
                        if(onlineTime != null){
                            if (!TextUtils.isEmpty(infoBean.getUsername())) {
                                tvWriter.setText(String.format("%s | %s", BizUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(onlineTime, "yyyy-MM-dd HH:mm:ss")), infoBean.getUsername()));
                            } else if (!TextUtils.isEmpty(infoBean.getName())){
                                tvWriter.setText(String.format("%s | %s", BizUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(onlineTime, "yyyy-MM-dd HH:mm:ss")), infoBean.getName()));
                            } else {
                                tvWriter.setText(String.format("%s", BizUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(onlineTime, "yyyy-MM-dd HH:mm:ss"))));
                            }
                        }
                    }else{
                        if(onlineTime != null){
                            // Outside TYPE_COMMON the writer line is the friendly time alone, with
                            // no author name.
                            tvWriter.setText(BizUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(onlineTime, "yyyy-MM-dd HH:mm:ss")));
                        }
                    }
                    tvTitle.setText(infoBean.getTitle());
                    if (mType == TYPE_COMMON){
                        if(item.getItemType() != 4){
                            if (!TextUtils.isEmpty(infoBean.getCategoryName())) {
                                tvTag.setVisibility(View.VISIBLE);
                                tvTag.setText(infoBean.getCategoryName());
                            } else {
                                tvTag.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        // The tag stays hidden for every non-common row, video rows included, so
                        // the video label set below is not shown in those modes.
                        tvTag.setVisibility(View.GONE);
                    }
                    tvViewTimes.setText(infoBean.getReadNumber() + "");
                }
                if(item.getItemType() == 4){
                    // Applies in both modes, so a video row shows the fixed video label in place
                    // of a category.
                    tvTag.setText("视频");
                }
                // A tap on one of the three pictures hands the pictures and its index to the listener,
                // a tap on the single picture its URL. Without a listener the tap goes to the row.
                if (item.getItemType() == 3 && mOnHotClickListener != null) {
                    ThreePicLayout threePics = view.findViewById(R.id.layout_three_pic);
                    threePics.setOnImageClickListener(new ThreePicLayout.OnImageClickListener() {
                        @Override
                        public void onImageClick(List<String> imageUrls, int position) {
                            mOnHotClickListener.onImageClick(imageUrls, position);
                        }
                    });
                }
                if (item.getItemType() == 2 && mOnHotClickListener != null) {
                    // The picture list is read at bind time and captured by the handler; a null
                    // list makes the tap do nothing.
                    final List<String> pictures = mType == TYPE_HOT ? ((HotBean) item).getImagesList() : ((InfoBean) item).getImagesList();
                    view.findViewById(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pictures != null) {
                                mOnHotClickListener.onImageClick(pictures.get(0));
                            }
                        }
                    });
                }
                break;
            // The subject strip builds a new layout manager and adapter on every bind; its spacing
            // is added once, on the first bind of the row.
            case 5:
                HotBean hotBean = (HotBean) item;
                TextView tvMore = view.findViewById(R.id.tv_more);
                RecyclerView rvSubject = view.findViewById(R.id.rv_subject);
                rvSubject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                if (rvSubject.getItemDecorationCount() == 0) {
                    rvSubject.addItemDecoration(new SimplePaddingDecorationHor(mContext, R.dimen.divider_height_9));
                }
                // The new adapter holds the bean's own subject list, so click positions index into
                // the same list that the size check below reads.
                AdapterSubjectHome adapter = new AdapterSubjectHome(R.layout.item_subject_in_hot, hotBean.getSubjects());
                rvSubject.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The size check drops positions outside the subject list; with 3
                        // subjects, a click at position 3 is ignored, and positions 0–2 pass that
                        // subject's id.
                        if (hotBean.getSubjects().size() > position && mOnHotClickListener != null){
                            mOnHotClickListener.onSubjectClick(hotBean.getSubjects().get(position).getId());
                        }
                    }
                });
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHotClickListener != null){
                            mOnHotClickListener.onMoreSubjectClick();
                        }
                    }
                });
                break;
            case 6:
                HotBean operationItem = (HotBean) item;
                TextView tvOperationTitle = view.findViewById(R.id.tv_title);
                TextView tvOperationWriter = view.findViewById(R.id.tv_writer);
                TextView tvOperationTag = view.findViewById(R.id.tv_article_tag);
                ImageView ivOperationImage = view.findViewById(R.id.iv_image);
                // The operation row needs getBanners to be non-null; the banner's title and cover
                // fill the row, and the writer line is hidden.
                BannerBean operationPositionBean = operationItem.getBanners();
                tvOperationTitle.setText(operationPositionBean.getTitle());
                tvOperationTag.setText("运营位");
                tvOperationWriter.setVisibility(View.GONE);
                // 设置图片大图
                ImageLoaderUtils.displayRound(mContext, ivOperationImage, operationPositionBean.getCover(), 6);
                break;
            case 7:
                InfoBean activityBean = (InfoBean) item;
                TextView tvActivityTitle = view.findViewById(R.id.tvTitle);
                TextView tvActivityTime = view.findViewById(R.id.tvTime);
                TextView tvActivityAddress = view.findViewById(R.id.tvAddress);// 地点
                TextView tvActivityState = view.findViewById(R.id.tvState);// 活动的状态
                ImageView ivActivityCover = view.findViewById(R.id.ivCover);// 封面图片
                TextView tvActivityFree = view.findViewById(R.id.tvFree);
                tvActivityTitle.setText(activityBean.getTitle());
                tvActivityAddress.setText(activityBean.getActivityAddress());
                // The time is shown as the raw online time string, not turned into a friendly span
                // as on article rows.
                tvActivityTime.setText(activityBean.getOnlineTime() + "");
                // Only the first image becomes the cover, so the list must hold at least one URL.
                ImageLoaderUtils.displayRound(mContext, ivActivityCover, activityBean.getImagesList().get(0), 6);

                // Status 1 is upcoming, 2 running and 3 ended; any other value changes neither the
                // state view nor the free label.
                int activityStatus = activityBean.getActivityStatus();
                if (activityStatus == 1) {// 即将开始
                    tvActivityState.setText("即将开始");
                    tvActivityState.setTextColor(mContext.getResources().getColor(R.color.color_EB3826));
                    tvActivityState.setBackground(mContext.getResources().getDrawable(R.drawable.activitylist_button_bg));
                    tvActivityFree.setTextColor(mContext.getResources().getColor(R.color.color_EB3826));
                } else if (activityStatus == 2) {// 进行中
                    tvActivityState.setText("进行中");
                    tvActivityState.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvActivityState.setBackground(mContext.getResources().getDrawable(R.drawable.activitylist_button_starting_bg));
                    tvActivityFree.setTextColor(mContext.getResources().getColor(R.color.color_EB3826));
                } else if (activityStatus == 3) {// 已结束
                    tvActivityState.setText("活动结束");
                    tvActivityState.setTextColor(mContext.getResources().getColor(R.color.color_b8c3cc));
                    tvActivityState.setBackground(mContext.getResources().getDrawable(R.drawable.activitylist_button_end_bg));
                    // The ended state greys tvActivityFree; the two above give back its red.
                    tvActivityFree.setTextColor(mContext.getResources().getColor(R.color.color_b8c3cc));
                }
            default:
                break;
        }
    }

    /**
     * In hot mode the divider at position 0 is a 9dp stroke in the page background colour, so it
     * reads as a wide gap band. Every other divider is a 1-pixel line, and a new Paint is built on
     * each call.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        if (mType == TYPE_HOT && position == 0){
            Paint paint = new Paint();
            paint.setColor(mContext.getResources().getColor(R.color.color_bg_f7f7f7));
            paint.setStrokeWidth(SizeUtils.dp2px(9));
            return paint;
        }
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.color_ECF1F4));
        paint.setStrokeWidth(1);
        return paint;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        if (mType == TYPE_HOT && position == 0){
            return 0;
        }
        return SizeUtils.dp2px(15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        if (mType == TYPE_HOT && position == 0){
            return 0;
        }
        return SizeUtils.dp2px(15);
    }
    /*******************************接口*******************************/
    public interface OnHotClickListener{
        void onSubjectClick(int id);
        void onMoreSubjectClick();
        void onImageClick(String url);
        void onImageClick(List<String> urls, int index);
    }

    /**
     * Null until set. Picture handlers are installed only if it was set before the row was bound,
     * while subject and more taps check it at click time.
     */
    private OnHotClickListener mOnHotClickListener;

    public void setOnHotClickListener(OnHotClickListener onHotClickListener) {
        this.mOnHotClickListener = onHotClickListener;
    }

    /**
     * The position is an index into the data list, not an adapter position, so the header count is
     * added back before redrawing; with one header, data index 2 redraws adapter position 3. The
     * cast follows the mode, so the item must be a HotBean in hot mode and an InfoBean otherwise.
     */
    public void notifyRead(int position, int readNumber){
        if (mType == TYPE_HOT){
            HotBean hotBean = (HotBean) getData().get(position);
            hotBean.setReadNumber(readNumber);
        }else{
            InfoBean infoBean = (InfoBean) getData().get(position);
            infoBean.setReadNumber(readNumber);
        }
        notifyItemChanged(position + getHeaderLayoutCount());
    }
}
