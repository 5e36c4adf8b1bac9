/*
 * Runnable that refreshes the fragment's footer panel unless the fragment reports it is finishing,
 * so a delayed run skips closing screens.
 */
package app.attachment.picker;

/**
 * 页面未结束时刷新 footerFragment
 */
public class DelayedRefreshRunnable implements Runnable {

    public final HtmlEditorFragment outer;

    public DelayedRefreshRunnable(HtmlEditorFragment fragment) {
        this.outer = fragment;
    }


    @Override
    public void run() {
        if (outer.isFinishing()) return;
        outer.footerFragment.refresh();
    }
}
