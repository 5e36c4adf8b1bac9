/*
 * Scroll listener for the share-group list. On each scroll it shows or hides a back-to-top view
 * and stops media playback once the list has scrolled far enough. When a drag or fling starts
 * while a share callback is set, it hides the keyboard.
 */
package app.note.detail;

import android.view.View;
import android.widget.AbsListView;

import app.keyboard.KeyboardUtils;
import app.media.MediaPlayerManager;

public class NoteListScrollListener implements AbsListView.OnScrollListener {
    public final ShareGroupListFragment owner;

    public NoteListScrollListener(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The view shows only when the last visible position passes the page index; for example,
        // first 18 plus 5 visible gives 23 > 20. It never shows for an empty list or a page index
        // of 0.
        if ((visibleItemCount + firstVisibleItem) > ShareGroupListFragment.getPageIndex(owner) && totalItemCount > 0
                && ShareGroupListFragment.getPageIndex(owner) > 0) {
            ShareGroupListFragment.getBackTopView(owner).setVisibility(View.VISIBLE);
        } else {
            ShareGroupListFragment.getBackTopView(owner).setVisibility(View.GONE);
        }
        int currScroll = ShareGroupListFragment.callScrollHeight(owner, firstVisibleItem);
        // A scroll height of -1 skips the playback check.
        if (currScroll == -1) {
            return;
        }
        // Playback stops only past three screen heights and only while the manager reports this
        // activity as playing; the state is set to 0 before stop is called.
        if (currScroll > ShareGroupListFragment.getScreenHeight(owner) * 3 && MediaPlayerManager.getInstance().isPlaying(ShareGroupListFragment.getHostActivity(owner))) {
            MediaPlayerManager.getInstance().setState(0);
            MediaPlayerManager.getInstance().stop();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (ShareGroupListFragment.getShareCallback(owner) != null
                && scrollState != SCROLL_STATE_IDLE) {
            KeyboardUtils.hideKeyboard(owner.getActivity().getCurrentFocus());
        }
    }
}
