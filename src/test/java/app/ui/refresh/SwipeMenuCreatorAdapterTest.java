/*
 * Gives a swipe-menu list a creator that adds two 100-px buttons to every row's menu, plus a
 * listener that records taps. It then sets a plain two-row adapter. The list wraps that adapter in
 * the swipe-menu creator adapter, and that in turn in a HeaderViewListAdapter. The test unwraps
 * both layers, builds row 1 and fires a menu-button tap directly through the creator adapter.
 */
package app.ui.refresh;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;

import com.elnoren.email.pulltorefrsh.library.PullToRefreshSwipeMenuListView;
import com.elnoren.email.pulltorefrsh.library.swipemenu.view.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.email.core.ui.refresh.menu.listener.EmailCallback;
import app.email.core.ui.refresh.menu.listener.EmailPositionCallback;
import app.email.core.ui.refresh.menu.model.EmailItem;
import app.email.core.ui.refresh.swipe.menu.SwipeMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuCreatorAdapterTest {

    @Test
    public void rowsGetTheCreatorsMenuAndButtonTapsReachTheListener() {
        final Context context = RuntimeEnvironment.getApplication();
        // The -1 defaults show whether the listener ran. Index 0 receives the row position and
        // index 1 the button index.
        final int[] tapped = {-1, -1};
        PullToRefreshSwipeMenuListView listView = new PullToRefreshSwipeMenuListView(context);
        listView.setMenuCreator(new EmailCallback() {
            @Override
            public void createMenu(EmailItem item) {
                for (String title : new String[]{"move", "delete"}) {
                    SwipeMenuItem button = new SwipeMenuItem(context);
                    button.setTitle(title);
                    button.setWidth(100);
                    item.addMenuItem(button);
                }
            }
        });
        listView.setOnMenuItemClickListener(new EmailPositionCallback() {
            @Override
            public void onItemClick(int position, EmailItem emailItem, int emailIndex) {
                tapped[0] = position;
                tapped[1] = emailIndex;
            }
        });
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));

        // The outer HeaderViewListAdapter must be unwrapped to reach the SwipeMenuCreatorAdapter
        // that builds rows.
        SwipeMenuCreatorAdapter adapter = (SwipeMenuCreatorAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // Passing null as the convert view forces a fresh row, so the creator runs for row 1.
        SwipeMenuLayout row = (SwipeMenuLayout) adapter.getView(1, null, listView);
        assertEquals(2, row.getMenuView().getChildCount());
        // Two buttons at width 100 each give a menu width of 200.
        assertEquals(200, row.getMenuView().getMenuWidth());

        // Taps button index 1, the "delete" button, on row 1, so both recorded values are expected
        // to be 1.
        adapter.onMenuItemClick(row.getMenuView(), row.getMenuView().menu, 1);
        assertEquals(1, tapped[0]);
        assertEquals(1, tapped[1]);
    }
}
