/*
 * Asks the ppt folder fragment to update its load-more state each time the scroll state changes.
 * Scroll offsets are ignored.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

public class LessonScrollListener extends RecyclerView.OnScrollListener{
    public final PptFolderFragment owner;

    public LessonScrollListener(PptFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        PptFolderFragment.updateLoadMore(owner);
    }
}
