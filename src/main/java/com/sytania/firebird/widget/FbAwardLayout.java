/*
 * Shows a seven-slot reward strip, one slot per day, filled from a list of award beans. Each slot
 * is a fixed group of bound views: an icon, an amount label, a "got" marker, a day label and a
 * background container. setData walks the list by index and fills slot i from bean i, choosing the
 * icon, label visibility, marker and background from the bean's fields. Slots with no bean keep
 * whatever they showed before.
 */
package com.sytania.firebird.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytania.firebird.R;
import com.sytania.firebird.module.main.bean.AwardInfoBean;

import java.util.List;

/**
 * Views come from layout_award_in_dialog and are bound by ButterKnife in initView. They stay null
 * until that bind has run.
 */
public class FbAwardLayout extends LinearLayout {
    /**
     * Each of the seven slots uses five fields with the same suffix (one through seven). setData
     * addresses them by list index 0 to 6.
     */
    @BindView(R.id.iv_award_one)
    ImageView ivAwardOne;
    @BindView(R.id.tv_award_one)
    TextView tvAwardOne;
    @BindView(R.id.iv_get_one)
    ImageView ivGetOne;
    @BindView(R.id.tv_day_one)
    TextView tvDayOne;
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R.id.iv_award_two)
    ImageView ivAwardTwo;
    @BindView(R.id.tv_award_two)
    TextView tvAwardTwo;
    @BindView(R.id.iv_get_two)
    ImageView ivGetTwo;
    @BindView(R.id.tv_day_two)
    TextView tvDayTwo;
    @BindView(R.id.layout_two)
    LinearLayout layoutTwo;
    @BindView(R.id.iv_award_three)
    ImageView ivAwardThree;
    @BindView(R.id.tv_award_three)
    TextView tvAwardThree;
    @BindView(R.id.iv_get_three)
    ImageView ivGetThree;
    @BindView(R.id.tv_day_three)
    TextView tvDayThree;
    @BindView(R.id.layout_three)
    LinearLayout layoutThree;
    @BindView(R.id.iv_award_four)
    ImageView ivAwardFour;
    @BindView(R.id.tv_award_four)
    TextView tvAwardFour;
    @BindView(R.id.iv_get_four)
    ImageView ivGetFour;
    @BindView(R.id.tv_day_four)
    TextView tvDayFour;
    @BindView(R.id.layout_four)
    LinearLayout layoutFour;
    @BindView(R.id.iv_award_five)
    ImageView ivAwardFive;
    @BindView(R.id.tv_award_five)
    TextView tvAwardFive;
    @BindView(R.id.iv_get_five)
    ImageView ivGetFive;
    @BindView(R.id.tv_day_five)
    TextView tvDayFive;
    @BindView(R.id.layout_five)
    LinearLayout layoutFive;
    @BindView(R.id.iv_award_six)
    ImageView ivAwardSix;
    @BindView(R.id.tv_award_six)
    TextView tvAwardSix;
    @BindView(R.id.iv_get_six)
    ImageView ivGetSix;
    @BindView(R.id.tv_day_six)
    TextView tvDaySix;
    @BindView(R.id.layout_six)
    LinearLayout layoutSix;
    @BindView(R.id.iv_award_seven)
    ImageView ivAwardSeven;
    @BindView(R.id.tv_award_seven)
    TextView tvAwardSeven;
    @BindView(R.id.iv_get_seven)
    ImageView ivGetSeven;
    @BindView(R.id.tv_day_seven)
    TextView tvDaySeven;
    @BindView(R.id.layout_seven)
    LinearLayout layoutSeven;

    /**
     * Kept for inflation and for loading the background drawables in setData.
     */
    private Context mContext;

    /**
     * Only super is called here, so mContext stays null and no views are inflated or bound.
     * setData then fails on the null bound views.
     */
    public FbAwardLayout(Context context) {
        super(context);
    }


    /**
     * Stores the context before initView, because initView inflates using mContext.
     */
    public FbAwardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Same setup as the two-argument constructor, plus the default style attribute.
     */
    public FbAwardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Inflates the layout into this view and then binds the annotated fields. The bind must come
     * after inflation so the ids can be found.
     */
    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_award_in_dialog, this);
        //绑定ButterKnife
        ButterKnife.bind(this, rootView);
    }

    /**
     * The list must not be null, since size() is called on it. An empty list changes nothing.
     */
    public void setData(List<AwardInfoBean> awardInfoBeans) {
        // Only indices 0 to 6 match a case. An eighth or later bean falls through the switch and
        // is ignored.
        for (int i = 0; i < awardInfoBeans.size(); i++) {
            AwardInfoBean bean = awardInfoBeans.get(i);
            // Each case repeats the same steps for its slot. A change to one slot's logic has to
            // be copied to all seven.
            switch (i) {
                // Slot one. For example, a bean with day 1, type 1 and integral 10 shows the
                // points icon, the label "+10" and the day number with its suffix.
                case 0:
                    // The day is written as its number followed by a fixed suffix character.
                    tvDayOne.setText(bean.getDay() + "天");
                    // Type 1 shows the points icon and the amount. Type 2 shows a gift icon and
                    // hides the amount. Any other type leaves the icon and label as they were.
                    if (bean.getIntgralType() == 1) {
                        ivAwardOne.setImageResource(R.drawable.ic_award_pt);
                        tvAwardOne.setVisibility(View.VISIBLE);
                        tvAwardOne.setText("+" + bean.getIntegral());
                    } else if (bean.getIntgralType() == 2) {
                        tvAwardOne.setVisibility(View.GONE);
                        // isSigin picks the received or not-yet-received gift picture.
                        if (bean.isSigin()) {
                            ivAwardOne.setImageResource(R.drawable.ic_award_gift_get);
                        } else {
                            ivAwardOne.setImageResource(R.drawable.ic_award_gift_unget);
                        }
                    }
                    // The marker follows only the sign flag, whatever the award type.
                    if (bean.isSigin()) {
                        ivGetOne.setVisibility(View.VISIBLE);
                    } else {
                        ivGetOne.setVisibility(View.GONE);
                    }
                    // The today background marks the current day. Every slot is reset to one of
                    // the two backgrounds, so an earlier highlight does not linger on a slot that
                    // receives a bean.
                    if (bean.isToday()) {
                        // getDrawable(int) is read from mContext on each call, so mContext must be
                        // non-null here.
                        layoutOne.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_today_bg));
                    } else {
                        layoutOne.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_bg));
                    }
                    break;
                // Slot two, filled from the second bean by the same rules.
                case 1:
                    // The day label for slot two, number followed by the suffix.
                    tvDayTwo.setText(bean.getDay() + "天");
                    if (bean.getIntgralType() == 1) {
                        ivAwardTwo.setImageResource(R.drawable.ic_award_pt);
                        tvAwardTwo.setVisibility(View.VISIBLE);
                        tvAwardTwo.setText("+" + bean.getIntegral());
                    } else if (bean.getIntgralType() == 2) {
                        tvAwardTwo.setVisibility(View.GONE);
                        if (bean.isSigin()) {
                            ivAwardTwo.setImageResource(R.drawable.ic_award_gift_get);
                        } else {
                            ivAwardTwo.setImageResource(R.drawable.ic_award_gift_unget);
                        }
                    }
                    if (bean.isSigin()) {
                        ivGetTwo.setVisibility(View.VISIBLE);
                    } else {
                        ivGetTwo.setVisibility(View.GONE);
                    }
                    if (bean.isToday()) {
                        layoutTwo.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_today_bg));
                    } else {
                        layoutTwo.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_bg));
                    }
                    break;
                // Slot three, filled from the third bean with the same type, sign and today
                // checks.
                case 2:
                    tvDayThree.setText(bean.getDay() + "天");
                    if (bean.getIntgralType() == 1) {
                        ivAwardThree.setImageResource(R.drawable.ic_award_pt);
                        tvAwardThree.setVisibility(View.VISIBLE);
                        tvAwardThree.setText("+" + bean.getIntegral());
                    } else if (bean.getIntgralType() == 2) {
                        tvAwardThree.setVisibility(View.GONE);
                        if (bean.isSigin()) {
                            ivAwardThree.setImageResource(R.drawable.ic_award_gift_get);
                        } else {
                            ivAwardThree.setImageResource(R.drawable.ic_award_gift_unget);
                        }
                    }
                    // Shows slot three's marker when the bean is signed, otherwise hides it.
                    if (bean.isSigin()) {
                        ivGetThree.setVisibility(View.VISIBLE);
                    } else {
                        ivGetThree.setVisibility(View.GONE);
                    }
                    if (bean.isToday()) {
                        layoutThree.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_today_bg));
                    } else {
                        layoutThree.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_bg));
                    }
                    break;
                // Slot four, filled from the fourth bean.
                case 3:
                    tvDayFour.setText(bean.getDay() + "天");
                    if (bean.getIntgralType() == 1) {
                        ivAwardFour.setImageResource(R.drawable.ic_award_pt);
                        tvAwardFour.setVisibility(View.VISIBLE);
                        tvAwardFour.setText("+" + bean.getIntegral());
                    } else if (bean.getIntgralType() == 2) {
                        tvAwardFour.setVisibility(View.GONE);
                        if (bean.isSigin()) {
                            ivAwardFour.setImageResource(R.drawable.ic_award_gift_get);
                        } else {
                            ivAwardFour.setImageResource(R.drawable.ic_award_gift_unget);
                        }
                    }
                    // Slot four's marker follows isSigin alone.
                    if (bean.isSigin()) {
                        ivGetFour.setVisibility(View.VISIBLE);
                    } else {
                        ivGetFour.setVisibility(View.GONE);
                    }
                    if (bean.isToday()) {
                        layoutFour.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_today_bg));
                    } else {
                        layoutFour.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_bg));
                    }
                    break;
                // Slot five, filled from the fifth bean.
                case 4:
                    tvDayFive.setText(bean.getDay() + "天");
                    if (bean.getIntgralType() == 1) {
                        ivAwardFive.setImageResource(R.drawable.ic_award_pt);
                        tvAwardFive.setVisibility(View.VISIBLE);
                        tvAwardFive.setText("+" + bean.getIntegral());
                    } else if (bean.getIntgralType() == 2) {
                        tvAwardFive.setVisibility(View.GONE);
                        if (bean.isSigin()) {
                            ivAwardFive.setImageResource(R.drawable.ic_award_gift_get);
                        } else {
                            ivAwardFive.setImageResource(R.drawable.ic_award_gift_unget);
                        }
                    }
                    if (bean.isSigin()) {
                        ivGetFive.setVisibility(View.VISIBLE);
                    } else {
                        ivGetFive.setVisibility(View.GONE);
                    }
                    if (bean.isToday()) {
                        layoutFive.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_today_bg));
                    } else {
                        layoutFive.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_bg));
                    }
                    break;
                // Slot six, filled from the sixth bean.
                case 5:
                    tvDaySix.setText(bean.getDay() + "天");
                    if (bean.getIntgralType() == 1) {
                        ivAwardSix.setImageResource(R.drawable.ic_award_pt);
                        tvAwardSix.setVisibility(View.VISIBLE);
                        tvAwardSix.setText("+" + bean.getIntegral());
                    } else if (bean.getIntgralType() == 2) {
                        tvAwardSix.setVisibility(View.GONE);
                        if (bean.isSigin()) {
                            ivAwardSix.setImageResource(R.drawable.ic_award_gift_get);
                        } else {
                            ivAwardSix.setImageResource(R.drawable.ic_award_gift_unget);
                        }
                    }
                    if (bean.isSigin()) {
                        ivGetSix.setVisibility(View.VISIBLE);
                    } else {
                        ivGetSix.setVisibility(View.GONE);
                    }
                    // Slot six gets the today background only when its bean is marked as today.
                    if (bean.isToday()) {
                        layoutSix.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_today_bg));
                    } else {
                        layoutSix.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_bg));
                    }
                    break;
                // Slot seven, the last one. It is filled only when the list has at least seven
                // beans, otherwise it keeps its earlier content.
                case 6:
                    tvDaySeven.setText(bean.getDay() + "天");
                    // A type-1 bean with integral 50 here shows the points icon and "+50".
                    if (bean.getIntgralType() == 1) {
                        ivAwardSeven.setImageResource(R.drawable.ic_award_pt);
                        tvAwardSeven.setVisibility(View.VISIBLE);
                        tvAwardSeven.setText("+" + bean.getIntegral());
                    } else if (bean.getIntgralType() == 2) {
                        tvAwardSeven.setVisibility(View.GONE);
                        if (bean.isSigin()) {
                            ivAwardSeven.setImageResource(R.drawable.ic_award_gift_get);
                        } else {
                            ivAwardSeven.setImageResource(R.drawable.ic_award_gift_unget);
                        }
                    }
                    if (bean.isSigin()) {
                        ivGetSeven.setVisibility(View.VISIBLE);
                    } else {
                        ivGetSeven.setVisibility(View.GONE);
                    }
                    // Slot seven's background follows the same today check as the other slots.
                    if (bean.isToday()) {
                        layoutSeven.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_today_bg));
                    } else {
                        layoutSeven.setBackground(mContext.getResources().getDrawable(R.drawable.award_item_bg));
                    }
                    break;
            }
        }
    }
}
