/*
 * onCreateView inflates the list and registers PullRefreshListener on it. The static setRefreshing
 * records the flag and, when it turns false, tells the list that its refresh has ended.
 */
package app.group.listener2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * A list that can be pulled down; the pull ends its refreshing (PullRefreshListener).
 */
public class RefreshListFragment extends Fragment {

    public PullToRefreshAndLoadListView listView;
    /**
     * Only written here; nothing in this class reads it.
     */
    public boolean refreshing;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        listView = (PullToRefreshAndLoadListView) view.findViewById(R.id.listView);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        return view;
    }

    public static void setRefreshing(RefreshListFragment owner, boolean refreshing) {
        owner.refreshing = refreshing;
        // Setting true only records the flag; the list is told only when refreshing ends.
        if (!refreshing) {
            owner.listView.onRefreshComplete();
        }
    }
}
