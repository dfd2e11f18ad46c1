// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners see it.
 */
public interface RefreshLayout {

    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * true: the list has no further page, load-more is no longer started and the footer says so.
     */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout finishRefresh();

    /**
     * true from the start of a load-more until it is finished.
     */
    boolean isLoading();

    RefreshLayout finishLoadMore();

    /**
     * Ends loading after delayed ms; noMoreData true also marks the last page.
     */
    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);

    /**
     * Starts a refresh as a pull-down would, calling the OnRefreshListener. false when it cannot start now.
     */
    boolean autoRefresh();

    /**
     * Starts loading the next page as a pull-up would, calling the OnLoadMoreListener. false when it cannot start now.
     */
    boolean autoLoadMore();
}
