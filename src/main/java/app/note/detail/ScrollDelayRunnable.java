/*
 * Scrolls the presenter's scroll view so that a position inside the web content, given before web
 * scaling, comes into view and ends up centred.
 */
package app.note.detail;

import android.view.View;

public class ScrollDelayRunnable implements Runnable {

    public final NoteDetailPresenter owner;
    public final int scrollOffset;

    public ScrollDelayRunnable(NoteDetailPresenter owner, int scrollOffset) {
        this.owner = owner;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void run() {
        if (NoteDetailPresenter.getScrollView(owner) == null) {
            return;
        }
        // A positive direction checks that downward scrolling is still possible; if it is not,
        // nothing moves.
        if (NoteDetailPresenter.getScrollView(owner).canScrollVertically(2)) {
            if (NoteDetailPresenter.getWebView(owner) == null) {
                return;
            }
            int offset = (int) (scrollOffset * NoteDetailPresenter.getWebView(owner).getScale());
            View wrapView = (View) NoteDetailPresenter.getContentView(owner).getParent();
            // Scrolling happens only when the scaled offset lies outside the visible window. For
            // example, with wrapper top -100, height 800 and offset 1200, the window ends at 900,
            // so the view scrolls by -100 + 1200 - 400 = 700 and the target lands at mid-height.
            if (offset < -wrapView.getTop()
                    || offset > -wrapView.getTop() + NoteDetailPresenter.getScrollView(owner).getHeight()) {
                int scrollDistance = wrapView.getTop() + offset - NoteDetailPresenter.getScrollView(owner).getHeight() / 2;
                NoteDetailPresenter.getScrollView(owner).scrollBy(0, scrollDistance);
            }
        }
    }
}
