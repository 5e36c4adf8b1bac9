package b.e.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Stands in for the view holder of the BaseRecyclerViewAdapterHelper library (BaseViewHolder),
 * whose shrunk build the code names; not served by a registry. Only the members called.
 */
public class p extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public p(View view) {
        super(view);
    }

    /** The row's own view. */
    public View c() {
        return itemView;
    }

    /** The child view with the id, looked up once. */
    @SuppressWarnings("unchecked")
    public <T extends View> T c(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Shows the child view with the id, or takes it out of the layout. */
    public p c(int viewId, boolean visible) {
        return setViewVisible(viewId, visible);
    }

    /** The child view with the id (the library's getView). */
    public <T extends View> T getView(int viewId) {
        return c(viewId);
    }

    /** The child view with the id. */
    public <T extends View> T findView(int viewId) {
        return c(viewId);
    }

    /** The row's own view. */
    public View getRootView() {
        return itemView;
    }

    /** Sets the text of the child text view with the id. */
    public p setText(int viewId, CharSequence text) {
        TextView view = c(viewId);
        view.setText(text);
        return this;
    }

    /** Shows the child view with the id, or takes it out of the layout. */
    public p setViewVisible(int viewId, boolean visible) {
        View view = c(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
