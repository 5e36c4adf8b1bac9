// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry): RefreshState.
package com.scwang.smartrefresh.layout.constant;

/** The states of a refresh layout. */
public enum RefreshState {
    /**
     * Only the pull-down refresh states; the library also has load-more and two-level states.
     */
    None, PullDownToRefresh, PullDownCanceled, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish
}
