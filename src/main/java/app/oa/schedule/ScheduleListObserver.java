/*
 * Takes each list delivered by the view model's LiveData and rebuilds the screen from it. It
 * refills the fragment's shared scheduleList in place and shows or hides the no-data layout. It
 * then sets a new layout manager and a new adapter over that same list.
 */
package app.oa.schedule;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

import app.attachment.media.ListUtils;

import java.util.List;

public class ScheduleListObserver implements Observer<List<ScheduleInfo>> {
    public final ScheduleFragment2 fragment;

    public ScheduleListObserver(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable List<ScheduleInfo> scheduleInfos) {
        // Cleared and refilled rather than replaced, because the adapter and the listeners hold
        // this same list object.
        fragment.scheduleList.clear();
        if (scheduleInfos != null) {
            fragment.scheduleList.addAll(scheduleInfos);
        }
        // Visibility is based on the delivered list rather than on scheduleList.
        fragment.noDataLayout.setVisibility(ListUtils.isEmpty(scheduleInfos) ? View.VISIBLE : View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(fragment.getContext());
        fragment.recyclerView.setLayoutManager(manager);
        // A new adapter is made on every delivery and stored on the fragment, because
        // ItemMenuCreator and ItemMoveListener read fragment.adapter.
        fragment.adapter = new ScheduleListAdapter(fragment, fragment.scheduleList);
        fragment.adapter.setItemListener(fragment);
        fragment.adapter.setScheduleList(fragment.scheduleList);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
        Log.i("scheduleOA", "" + fragment.scheduleList.size());
    }
}
