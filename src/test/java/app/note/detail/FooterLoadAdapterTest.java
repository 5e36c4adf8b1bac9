/*
 * Verifies that wrapping a two-row adapter with a footer adds one item, and that on a three-column
 * grid the footer spans the whole row while ordinary rows keep one column.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FooterLoadAdapterTest {

    /** Two plain rows, one column each. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder wraps an empty View and binding does nothing, since only item counts and
            // span sizes are checked.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

    @Test
    public void footerTakesTheWholeGridRow() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager grid = new GridLayoutManager(RuntimeEnvironment.getApplication(), 3);
        list.setLayoutManager(grid);
        FooterLoadAdapter adapter = new FooterLoadAdapter(new Rows());
        adapter.setHasFooter(true);
        // Called by hand because the list is never laid out; the span lookup read below can only
        // come from here, since neither the constructor nor setHasFooter sees the grid.
        adapter.onAttachedToRecyclerView(list);

        // Two wrapped rows plus the footer make 3 items, so position 2 is the footer and takes all
        // 3 spans, while position 0 keeps 1.
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(2));
    }
}
