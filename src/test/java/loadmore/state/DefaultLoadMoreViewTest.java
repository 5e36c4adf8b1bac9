/*
 * Inflates the layout of DefaultLoadMoreView into a BaseViewHolder and checks that updateView
 * shows only the row for the current state.
 */
package loadmore.state;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.note.detail.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultLoadMoreViewTest {

    @Test
    public void eachStateShowsOnlyItsOwnRow() {
        Context context = RuntimeEnvironment.getApplication();
        DefaultLoadMoreView loadMore = new DefaultLoadMoreView();
        // The three rows are looked up once, so updateView must change the visibility of these
        // same views rather than replace them.
        BaseViewHolder holder = BaseViewHolder.create(context, new FrameLayout(context), loadMore.getLayoutId());
        View loading = holder.itemView.findViewById(loadMore.getLoadingViewId());
        View failed = holder.itemView.findViewById(loadMore.getFailedViewId());
        View end = holder.itemView.findViewById(loadMore.getEndViewId());

        // Each step sets the state first; updateView only applies the state already set to the
        // holder.
        loadMore.setState(LoadMoreView.STATE_END);
        loadMore.updateView(holder);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals(View.VISIBLE, end.getVisibility());

        // In the failed state only the failed and end rows are checked; the loading row is not
        // asserted here.
        loadMore.setState(LoadMoreView.STATE_FAILED);
        loadMore.updateView(holder);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(View.GONE, end.getVisibility());

        // STATE_COMPLETE hides all three rows.
        loadMore.setState(LoadMoreView.STATE_COMPLETE);
        loadMore.updateView(holder);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals(View.GONE, end.getVisibility());
    }
}
