/*
 * Scroll listener for NoteDetailPresenter's RecyclerView. It shows a back-to-top view once the
 * list comes to rest far enough down, and dismisses the presenter's popup while a scroll is in
 * progress. It also keeps a running vertical offset and the time of the latest scroll in the
 * presenter.
 */
package app.note.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

public class ScrollVisibilityListener3 extends RecyclerView.OnScrollListener {
    public final NoteDetailPresenter owner;

    public ScrollVisibilityListener3(NoteDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Stays 0 for layout managers other than linear or staggered grid, which hides the
            // back-to-top view.
            int firstPos = 0;
            RecyclerView.LayoutManager manager = NoteDetailPresenter.getRecyclerView(owner).getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                firstPos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                // For a staggered grid, only the first span's first visible position is used.
                firstPos = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null)[0];
            }

            // A first visible position of 50 shows the view, while 49 hides it.
            if (firstPos >= 50) {
                NoteDetailPresenter.getBackToTopView(owner).setVisibility(View.VISIBLE);
            } else {
                NoteDetailPresenter.getBackToTopView(owner).setVisibility(View.GONE);
            }
        } else {
            // Any non-idle state, whether dragging or settling, closes an open popup; a null or
            // hidden popup is left alone.
            if (NoteDetailPresenter.getPopupWindow(owner) != null
                    && NoteDetailPresenter.getPopupWindow(owner).isShowing()) {
                NoteDetailPresenter.getPopupWindow(owner).dismiss();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Each callback adds dy to the running total, so the total is the net vertical scroll:
        // scrolling down 30 then up 10 adds 20.
        NoteDetailPresenter.setLastScrollTime(owner, System.currentTimeMillis());
        NoteDetailPresenter.setScrolledY(owner, NoteDetailPresenter.getScrolledY(owner) + dy);
        Log.i("onScrolled", "onScrolled----y=" + NoteDetailPresenter.getScrolledY(owner));
    }
}
