/*
 * Each non-null list from getResourceLogs replaces the page state's common-use list and the whole
 * list is redrawn; null is ignored, so the previous list stays on screen.
 */
package app.home.homepage.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.resource.ui.ResourceLog;

import java.util.List;

public class LogListRemoveObserver implements Observer<List<ResourceLog>> {
    public final HomePageFragment fragment;

    public LogListRemoveObserver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable List<ResourceLog> resourceLogList) {
        if (resourceLogList != null) {
            HomePageFragment.getViewModel(fragment).getPageState().setCommonUseList(resourceLogList);
            HomePageFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
