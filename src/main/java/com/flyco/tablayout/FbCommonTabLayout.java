/*
 * Copies the caller's tab entities, builds one child view per entity in order, then paints each
 * child as selected or not from mCurrentTab. Child i always matches entity i, since
 * notifyDataSetChanged rebuilds all children from the list at once and updateTabSelection reads
 * both by the same index. The two fields are the shared state: the listener is told the tapped
 * position, and only setCurrentTab moves mCurrentTab. setTabData must run before setCurrentTab,
 * because with no entities every index is out of range and is ignored.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * The app's bottom tab bar: one tab per entity, each an icon over a title.
 * A tap only reports the tab (onTabSelect, or onTabReselect for the current tab); the selection
 * moves only through setCurrentTab. So a tab that opens another screen instead of a page (tab 1
 * of the main screen) never stays selected.
 */
public class FbCommonTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#EB3826");
    private static final int COLOR_UNSELECTED = Color.parseColor("#7A8C99");

    /**
     * Own list, cleared and refilled by setTabData, so later edits to the caller's list do not
     * show until setTabData is called again.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private OnTabSelectListener mListener;
    /**
     * Starts at 0 and is not reset by setTabData; for example, with tab 3 current and new data of
     * two tabs, no tab is drawn as selected.
     */
    private int mCurrentTab;

    public FbCommonTabLayout(Context context) {
        this(context, null);
    }

    public FbCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.size() == 0) {
            // Null or empty data throws instead of leaving an empty bar.
            throw new IllegalArgumentException("setTabData needs at least one tab");
        }
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        // Out-of-range indexes are dropped silently; the current selection stays.
        if (currentTab < 0 || currentTab >= mTabEntities.size()) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    /**
     * Rebuilds the tabs from the entities and shows the current selection again.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            // Width 0 with weight 1 gives each tab an equal share: four tabs get a quarter each.
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection();
    }

    private View createTab(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);

        int iconSize = dp2px(24);
        ImageView icon = new ImageView(getContext());
        tab.addView(icon, new LayoutParams(iconSize, iconSize));

        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        title.setGravity(Gravity.CENTER);
        title.setText(mTabEntities.get(position).getTabTitle());
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp2px(2);
        tab.addView(title, titleParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                // position is fixed when the tab is built; mCurrentTab is read at tap time.
                if (position == mCurrentTab) {
                    mListener.onTabReselect(position);
                } else {
                    mListener.onTabSelect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // The casts rely on the layout from createTab: child 0 is the icon, child 1 the title.
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntities.get(i);
            tab.setSelected(selected);
            ((ImageView) tab.getChildAt(0)).setImageResource(
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel: 24dp at density 2.75 gives 66.5, cut to 66.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
