/*
 * Turns page swiping on or off through the paging flag of the activity's RecyclerView layout
 * manager. Disabling paging also dismisses the activity's popups.
 */
package app.reader.epub.ui;

import app.reader.epub.mark.MarkListener;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.widget.PagerLayoutManager;

public class PagingController implements MarkListener {
    public final EpubActivity activity;

    public PagingController(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void enablePaging() {
        // This requires the RecyclerView to use a PagerLayoutManager; any other manager makes the
        // cast fail with ClassCastException.
        PagerLayoutManager manager = (PagerLayoutManager) EpubActivity.getRecyclerView(activity).getLayoutManager();
        manager.setPagingEnabled(true);
    }

    @Override
    public void disablePaging() {
        PagerLayoutManager manager = (PagerLayoutManager) EpubActivity.getRecyclerView(activity).getLayoutManager();
        manager.setPagingEnabled(false);
        EpubActivity.dismissPopups(activity);
    }
}
