/*
 * Each non-null list from getHotLogs replaces the page state's recent-use list and the whole list
 * is redrawn; deletes and top-sign changes become visible this way, since their observers reload
 * the hot logs.
 */
package app.home.homepage.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.resource.ui.ResourceLog;

import java.util.List;

public class LogListReplaceObserver implements Observer<List<ResourceLog>> {
    public final HomePageFragment fragment;

    public LogListReplaceObserver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable List<ResourceLog> resourceLogList) {
        if (resourceLogList != null) {
            HomePageFragment.getViewModel(fragment).getPageState().setRecentUseList(resourceLogList);
            HomePageFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
