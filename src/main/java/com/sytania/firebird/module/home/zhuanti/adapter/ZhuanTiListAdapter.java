/*
 * Binds subject list rows with a title, a description and a rounded cover image. The adapter also
 * serves as margin and paint provider for a HorizontalDividerItemDecoration, so a list that uses
 * it draws 1-pixel dividers in color_ECF1F4, inset 15dp on both sides. The divider methods ignore
 * position and parent, so every divider looks the same.
 */
package com.sytania.firebird.module.home.zhuanti.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytania.firebird.FireBirdApplication;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.zhuanti.bean.ZhuanTiResponse;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 描述 专题列表适配器
 */
public class ZhuanTiListAdapter extends BaseQuickAdapter<ZhuanTiResponse.ListBean, BaseViewHolder>
        implements HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.PaintProvider {
    public ZhuanTiListAdapter(int layoutResId, @Nullable List<ZhuanTiResponse.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhuanTiResponse.ListBean item) {
        if (item == null) {
            return;
        }
        View view = helper.itemView;
        TextView tvDescribe = view.findViewById(R.id.tv_describe);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView imageView = view.findViewById(R.id.iv_cover);
        tvTitle.setText(item.getTitle());
        tvDescribe.setText(item.getDescribe());
        // The corner radius of 6 is passed to ImageLoaderUtils as is.
        ImageLoaderUtils.displayRound(mContext, imageView, item.getCover(), 6);
    }

    /**
     * 返回分割线画笔
     *
     * @param position 当前位置
     * @param parent   父布局
     * @return 当前位置对应的分割线的分割线画笔
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint is built on each call rather than shared between dividers.
        Paint paint = new Paint();
        // The color is read through the application instance's resources, not through mContext.
        paint.setColor(FireBirdApplication.applicationInstance().getResources().getColor(R.color.color_ECF1F4));
        // A stroke width of 1 is in pixels, so the line does not scale with screen density.
        paint.setStrokeWidth(1);
        return paint;
    }

    /**
     * 返回当前位置对应的分割线的左边margin
     *
     * @param position 当前位置
     * @param parent   父布局
     * @return 当前位置对应的分割线的左边margin
     */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // 15dp is converted with the device density, for example 45px at density 3.0; the right
        // margin below uses the same value.
        return SizeUtils.dp2px(15f);
    }

    /**
     * 返回当前位置对应的分割线的右边margin
     *
     * @param position 当前位置
     * @param parent   父布局
     * @return 当前位置对应的分割线的右边margin
     */
    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return SizeUtils.dp2px(15f);
    }
}
