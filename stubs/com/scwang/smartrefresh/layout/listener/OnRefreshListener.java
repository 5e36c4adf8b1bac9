// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry): OnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user pulled the layout to refresh. */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
