/*
 * Asks MissionFragment to load more topics whenever the topic list's scroll state changes.
 */
package app.course.chapter;

import android.support.v7.widget.RecyclerView;

public class TopicScrollListener extends RecyclerView.OnScrollListener {
    public final MissionFragment fragment;

    public TopicScrollListener(MissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // This runs on each state change, so one gesture can call loadMoreTopic more than once;
        // the fragment decides whether to load.
        MissionFragment.loadMoreTopic(fragment);
    }
}
