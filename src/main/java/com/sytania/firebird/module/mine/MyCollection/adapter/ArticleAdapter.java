/*
 * Binds collected articles to one of three row layouts, chosen by the item type registered in the
 * constructor. Every row gets a title, a relative publish time optionally followed by the author,
 * an optional tag and a read count. A separate field, imagesType, decides how the content area is
 * filled: a text excerpt, a single rounded picture, or a three-picture strip. Taps on the strip
 * are passed on to whatever listener was last set through setOnImageClickListener.
 */
package com.sytania.firebird.module.mine.MyCollection.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.module.mine.MyCollection.bean.ArticleResponse;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;
import com.sytania.firebird.widget.ThreePicLayout;

import java.util.List;

public class ArticleAdapter extends BaseMultiItemQuickAdapter<ArticleResponse.ListBean, BaseViewHolder> {
    private static final String TAG = "---ArticleAdapter";

    /**
     * Stays null until a listener is set; while it is null, picture taps are dropped.
     */
    private OnImageClickListener mOnImageClickListener;
    /**
     * Receives the strip's full list of image URLs together with the index of the tapped picture.
     */
    public interface OnImageClickListener {
        void onImageClick(List<String> imagesList, int position);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }

    public ArticleAdapter(List<ArticleResponse.ListBean> list) {
        super(list);
        // Each getItemType value selects the layout inflated for that row, so items must report 1,
        // 2 or 3 to be shown with one of these layouts.
        addItemType(1, R.layout.item_hot_info_no_pic);
        addItemType(2, R.layout.item_hot_info_one_pic);
        addItemType(3, R.layout.item_hot_info_three_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleResponse.ListBean item) {
        View view = helper.itemView;
        // The three types share one binding path; items of any other type are left unbound.
        switch (item.getItemType()) {
            case 1:
            case 2:
            case 3:
                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView tvArticleTag = view.findViewById(R.id.tv_article_tag);
                TextView tvWriter = view.findViewById(R.id.tv_writer);
                TextView tvViewTimes = view.findViewById(R.id.tv_view_times);

                final List<String> imagesList = item.getImagesList();

                // 发布时间
                String onlineTime = item.getOnlineTime();
                // With no online time, the writer line is left empty, even when a username
                // exists.
                if (onlineTime != null) {
                    // The stored time must match the "yyyy-MM-dd HH:mm:ss" pattern. It is turned
                    // into milliseconds and then into a span relative to the current time.
                    long time = TimeUtils.string2Millis(onlineTime, "yyyy-MM-dd HH:mm:ss");
                    String friendly = BizUtil.getFriendlyTimeSpanByNow(time);

                    if (!TextUtils.isEmpty(item.getUsername())) {
                        // For example, a span text F and username U produce "F | U"; without a
                        // username, only F is shown.
                        String friendlyText = String.format("%s | %s", friendly, item.getUsername());
                        tvWriter.setText(friendlyText);
                    } else {
                        tvWriter.setText(String.format("%s", friendly));
                    }
                } else {
                    tvWriter.setText("");
                }

                // The content view is looked up in the row that was inflated for the item type.
                // For the lookup to find a view, imagesType and the item type need to describe the
                // same layout.
                if (item.getImagesType() == 1) {
                    TextView tvContent = view.findViewById(R.id.tv_content);
                    Log.d(TAG, "convert  item.getContentHead : " + item.getContentHead());
                    // Limits the excerpt to three lines, whatever the length of the content head.
                    tvContent.setMaxLines(3);
                    tvContent.setText(item.getContentHead());
                } else if (item.getImagesType() == 2) {
                    // Only the first URL is shown. With a null or empty list, nothing is loaded.
                    if (imagesList != null && imagesList.size() > 0) {
                        ImageView ivImage = view.findViewById(R.id.iv_image);
                        ImageLoaderUtils.displayRound(mContext, ivImage, imagesList.get(0), 6);
                    }
                } else if (item.getImagesType() == 3) {
                    ThreePicLayout threePicLayout = view.findViewById(R.id.layout_three_pic);
                    threePicLayout.setImages(item.getImagesList());
                    // A tap on one of the pictures hands the pictures and its index to the listener.
                    threePicLayout.setOnImageClickListener(new ThreePicLayout.OnImageClickListener() {
                        @Override
                        public void onImageClick(List<String> imageUrls, int position) {
                            if (mOnImageClickListener != null) {
                                mOnImageClickListener.onImageClick(imageUrls, position);
                            }
                        }
                    });
                }

                tvTitle.setText(item.getTitle());

                if (item.getItemType() != 4) {
                    // When the event name is empty, the tag is set to GONE so that it takes no
                    // space in the row.
                    if (!TextUtils.isEmpty(item.getEventName())) {
                        tvArticleTag.setVisibility(View.VISIBLE);
                        tvArticleTag.setText(item.getEventName());
                    } else {
                        tvArticleTag.setVisibility(View.GONE);
                    }
                }

                // Concatenating with an empty string turns the numeric read count into text.
                tvViewTimes.setText(item.getReadNumber() + "");

                break;

            default:
                break;
        }
    }
}
