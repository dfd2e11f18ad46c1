/*
 * Binds FocusPersonBean entries into rows showing a name and a circular avatar. An entry whose
 * status is -1 is drawn with a fixed add-person icon from the app's drawables instead of a
 * downloaded avatar.
 */
package com.sytania.firebird.module.home.focus.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.focus.bean.FocusPersonBean;
import com.sytania.firebird.utils.pic.GlideCircleTransfromUtil;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterFocusPerson extends BaseQuickAdapter<FocusPersonBean, BaseViewHolder> {
    private OnFocusClickListener mOnFocusClickListener;

    public AdapterFocusPerson(int layoutResId, @Nullable List<FocusPersonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusPersonBean item) {
        View view = helper.itemView;
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);

        tvUserName.setText(item.getUsername());
        //加号处理特殊
        if (item.getStatus() == -1) {//加号
            // Options are built on each bind: crop to a circle, placeholder while loading and on
            // failure, high priority, and full disk caching. The icon is loaded from a drawable
            // resource through the shared Glide manager.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .transform(new GlideCircleTransfromUtil(mContext))
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            ImageLoaderUtils.getGlideManager().load(R.drawable.ic_person_add).apply(options).into(ivAvatar);
        } else {//普通头像
            // Every other entry goes through the shared circle helper with its avatar URL.
            ImageLoaderUtils.displayCircle(mContext, ivAvatar, item.getAvatar());//获取头像
        }
    }

    public void setOnFocusClickListener(OnFocusClickListener onFocusClickListener) {
        mOnFocusClickListener = onFocusClickListener;
    }

    /**
     * Callback type carrying the one entry whose follow state changed.
     */
    public interface OnFocusClickListener {
        void onFocusStateChange(FocusPersonBean focusPersonBean);
    }


}
