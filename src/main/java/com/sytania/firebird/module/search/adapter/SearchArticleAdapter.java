/*
 * Lists article search results in a RecyclerView with three row layouts chosen by each item's
 * image type: text only, one cover image, or up to three images. getItemViewType maps the item's
 * type to a view-type code, onCreateViewHolder inflates the matching layout into a holder, and
 * onBindViewHolder fills title, read count, a "time | name" line and images. Each holder keeps the
 * bound item's id and user type and, when clicked, hands them to the single listener set through
 * setOnItemClickListener.
 */
package com.sytania.firebird.module.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.sytania.firebird.R;
import com.sytania.firebird.module.search.bean.SearchArticleResponse;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.util.List;

public class SearchArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes for RecyclerView; they differ from the item's image type, which
     * getItemViewType translates into them.
     */
    private static final int TYPE_PICTURE_ONE = 1;
    private static final int TYPE_PICTURE_THREE = 2;
    private static final int TYPE_NO_PICTURE = 3;
    private LayoutInflater layoutInflater;
    private Context context;

    // 内部接口
    private OnRvItemClickListener mOnItemClickListener = null;

    /**
     * Shared with the caller; setListBeans swaps the reference without notifying the RecyclerView,
     * so rows change only after a notify call.
     */
    private List<SearchArticleResponse.ListBean> listBeans;

    public SearchArticleAdapter(Context mContext, List<SearchArticleResponse.ListBean> listBeans) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.context = mContext;
        this.listBeans = listBeans;
    }

    public void setListBeans(List<SearchArticleResponse.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType yields only these three codes, so one of the branches below matches.
        if (viewType == TYPE_NO_PICTURE) {
            View view = layoutInflater.inflate(R.layout.item_search_no_pic, parent, false);
            return new NoPictureViewHolder(view);
        } else if (viewType == TYPE_PICTURE_ONE) {
            View view = layoutInflater.inflate(R.layout.item_search_one_pic, parent, false);
            return new OnePictureViewHolder(view);
        } else if (viewType == TYPE_PICTURE_THREE) {
            View view = layoutInflater.inflate(R.layout.item_srarch_three_pic, parent, false);
            return new ThreePictureViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchArticleResponse.ListBean listBean = listBeans.get(position);
        // Read once and used by every branch; a null time leaves the name line unset.
        String timeString = listBean.getOnlineTime();
        switch (holder.getItemViewType()) {
            case TYPE_NO_PICTURE:
                NoPictureViewHolder noPictureHolder = (NoPictureViewHolder) holder;
                noPictureHolder.id = listBean.getId();
                noPictureHolder.userType = listBean.getUsersType();
                noPictureHolder.tvTitle.setText(listBean.getTitle());
                noPictureHolder.tvContent.setText(listBean.getContentHead());
                if (timeString != null && !TextUtils.isEmpty(listBean.getUsername())) {
                    // The time string is parsed with the pattern yyyy-MM-dd HH:mm:ss, turned into
                    // a span relative to now and joined with the user name as "span | name".
                    noPictureHolder.tvUserName.setText(String.format("%s | %s", BizUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(timeString, "yyyy-MM-dd HH:mm:ss")), listBean.getUsername()));
                }
                // Appending an empty string produces a String; a bare int passed to setText would
                // be taken as a resource id.
                noPictureHolder.tvLikeNumber.setText(listBean.getReadNumber() + "");
                break;
            case TYPE_PICTURE_ONE:
                OnePictureViewHolder onePictureHolder = (OnePictureViewHolder) holder;
                onePictureHolder.id = listBean.getId();
                onePictureHolder.userType = listBean.getUsersType();
                onePictureHolder.tvTitle.setText(listBean.getTitle());
                if (timeString != null && !TextUtils.isEmpty(listBean.getUsername())) {
                    onePictureHolder.tvUserName.setText(String.format("%s | %s", BizUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(timeString, "yyyy-MM-dd HH:mm:ss")), listBean.getUsername()));
                }
                onePictureHolder.tvLikeNumber.setText(listBean.getReadNumber() + "");
                List<String> oneImageList = listBean.getImagesList();
                // Only the first image is used; a null or empty list leaves the cover view as it
                // was.
                if (oneImageList != null && oneImageList.size() > 0) {
                    ImageLoaderUtils.displayRound(context, onePictureHolder.ivCover, oneImageList.get(0), 6);
                }

                break;
            case TYPE_PICTURE_THREE:
                ThreePictureViewHolder threePictureHolder = (ThreePictureViewHolder) holder;
                threePictureHolder.id = listBean.getId();
                threePictureHolder.userType = listBean.getUsersType();
                List<String> imgList = listBean.getImagesList();
                // An answer without images fills no slot, as in the one-picture branch.
                int imageSize = imgList != null ? imgList.size() : 0;
                Log.d("---", "onBindViewHolder  imageSize: " + imageSize);
                // Fills the slots in list order, up to three; for example two images load into
                // iv_one and iv_two and leave iv_three untouched, and a fourth image is ignored.
                for (int i = 0; i < imageSize; i++) {
                    if (i == 0) {
                        Glide.with(context).load(imgList.get(i)).into(threePictureHolder.iv_one);
                    } else if (i == 1) {
                        Glide.with(context).load(imgList.get(i)).into(threePictureHolder.iv_two);
                    } else if (i == 2) {
                        Glide.with(context).load(imgList.get(i)).into(threePictureHolder.iv_three);
                    }
                }
                threePictureHolder.tvTitle.setText(listBean.getTitle());
                threePictureHolder.tvLikeNumber.setText(listBean.getReadNumber() + "");
                if (timeString != null && !TextUtils.isEmpty(listBean.getUsername())) {
                    threePictureHolder.tvUserName.setText(String.format("%s | %s", BizUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(timeString, "yyyy-MM-dd HH:mm:ss")), listBean.getUsername()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return listBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Image type 1 gives TYPE_NO_PICTURE, 2 gives TYPE_PICTURE_ONE and 3 gives
        // TYPE_PICTURE_THREE; any other value, such as 0, falls back to the text-only layout.
        int imageType = listBeans.get(position).getImagesType();
        Log.d("---- ", "getItemViewType: type :" + imageType + " position :" + position);
        if (imageType == 1) {
            return TYPE_NO_PICTURE;
        } else if (imageType == 2) {
            return TYPE_PICTURE_ONE;
        } else if (imageType == 3) {
            return TYPE_PICTURE_THREE;
        }
        return TYPE_NO_PICTURE;
    }

    // ViewHolder
    public class NoPictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mItemView;
        private TextView tvUserName, tvLikeNumber, tvTitle, tvContent;
        /**
         * Set on every bind, so a click reports the item currently shown in this holder, not the
         * one it was created for.
         */
        private int id;
        private int userType;

        public NoPictureViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            // Registered once per holder; the holder handles its own clicks and does nothing while
            // no listener is set.
            itemView.setOnClickListener(this);

            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvLikeNumber = itemView.findViewById(R.id.tvLikeNumber);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, id, userType);
            }
        }
    }

    /**
     * Same click behaviour as the text-only holder, with one cover image added.
     */
    public class OnePictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mItemView;
        private TextView tvUserName, tvLikeNumber, tvTitle;
        private ImageView ivCover;
        private int id;
        private int userType;

        public OnePictureViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            itemView.setOnClickListener(this);

            tvLikeNumber = itemView.findViewById(R.id.tvLikeNumber);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivCover = itemView.findViewById(R.id.ivCover);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, id, userType);
            }
        }
    }

    /**
     * Holds three image slots that onBindViewHolder fills in list order.
     */
    public class ThreePictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_one, iv_two, iv_three;
        private TextView tvUserName, tvLikeNumber, tvTitle;
        private View mItemView;
        private int id;
        private int userType;

        public ThreePictureViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            itemView.setOnClickListener(this);

            iv_one = itemView.findViewById(R.id.iv_one);
            iv_two = itemView.findViewById(R.id.iv_two);
            iv_three = itemView.findViewById(R.id.iv_three);
            tvLikeNumber = itemView.findViewById(R.id.tvLikeNumber);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, id, userType);
            }
        }
    }

    /**
     * Receives the clicked row view and the article id and user type stored at bind time.
     */
    public interface OnRvItemClickListener {
        void onItemClick(View view, int article_id, int userType);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns clicks off.
     */
    public void setOnItemClickListener(OnRvItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
