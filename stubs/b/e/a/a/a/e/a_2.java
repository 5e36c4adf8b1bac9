package b.e.a.a.a.e;

import android.view.View;

import b.e.a.a.a.p;

/**
 * Stands in for the load-more footer view of the BaseRecyclerViewAdapterHelper library (LoadMoreView),
 * whose shrunk build the code names; not served by a registry. Only the members called: the footer's
 * status (1 default, 2 loading, 3 failed, 4 end), its layout and view ids, and the bind that shows the
 * view of the status.
 */
public abstract class a_2 {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    /** Sets the status the next bind shows. */
    public void a(int status) {
        loadMoreStatus = status;
    }

    /** The status. */
    public int d() {
        return loadMoreStatus;
    }

    /** Shows the loading, failed or end view by the status, none of them by default. */
    public void a(p holder) {
        show(holder, e(), loadMoreStatus == STATUS_LOADING);
        show(holder, c(), loadMoreStatus == STATUS_FAIL);
        show(holder, b(), loadMoreStatus == STATUS_END);
    }

    private void show(p holder, int viewId, boolean visible) {
        if (viewId == 0) {
            return;
        }
        View view = holder.c(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The footer's layout. */
    public abstract int a();

    /** The id of the view shown when nothing more loads. */
    public abstract int b();

    /** The id of the view shown when loading failed, 0 for none. */
    public abstract int c();

    /** The id of the view shown while loading. */
    public abstract int e();
}
