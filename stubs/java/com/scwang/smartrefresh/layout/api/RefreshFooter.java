// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A view shown below the content while it is pulled up and while the next page loads.
 */
public interface RefreshFooter {

    View getView();

    void onPulling(boolean armed);

    void onLoadStart();

    void onLoadFinish(boolean success);

    void setNoMoreData(boolean noMoreData);
}
