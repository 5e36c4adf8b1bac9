/*
 * Scroll listener for the picture search grid. It shows the date label only while scrolling with
 * records present. It loads the next page when the fragment reports the list is near its end, and
 * it updates the label on every scroll.
 */
package app.chat.group2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PicSearchScrollListener extends RecyclerView.OnScrollListener {
    public final ChatRecordSearchFragment adapter;

    public PicSearchScrollListener(ChatRecordSearchFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // An idle state or an empty record list hides the label, and any other state shows it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE || ChatRecordSearchFragment.getRecords(adapter).isEmpty()) {
            ChatRecordSearchFragment.getDateLabel(adapter).setVisibility(View.GONE);
        } else {
            ChatRecordSearchFragment.getDateLabel(adapter).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (ChatRecordSearchFragment.isNearEndOf(adapter)) {
            ChatRecordSearchFragment.triggerLoadNextPage(adapter);
        }
        ChatRecordSearchFragment.refreshDateLabel(adapter);
    }
}
