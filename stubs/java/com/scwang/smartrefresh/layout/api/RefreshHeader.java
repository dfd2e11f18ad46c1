// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A view shown above the content while it is pulled down and while refreshing.
 */
public interface RefreshHeader {

    View getView();

    /**
     * Pulled: armed tells whether letting go now would start a refresh.
     */
    void onPulling(boolean armed);

    void onRefreshStart();

    void onRefreshFinish(boolean success);
}
