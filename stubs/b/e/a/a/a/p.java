package b.e.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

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
}
