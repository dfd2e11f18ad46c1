// Stand-in for FlycoTabLayout (not served): only the members this app calls.
package com.flyco.tablayout.listener;

/**
 * onTabSelect when another tab is chosen, onTabReselect when the current one is tapped again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
