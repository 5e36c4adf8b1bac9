/*
 * Checks that a horizontal list places adapter rows edge to edge, and that a row added to the
 * adapter appears after the next measure and layout pass. The helper forces a fixed 1000 by 100
 * pixel size so that child positions can be compared.
 */
package app.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;

import com.elnoren.core.widget.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    /**
     * Measure has to run before layout. Both use exact specs, so the list's size never depends on
     * a parent, and it has none here.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 100);
    }

    @Test
    public void itemsStandSideBySideAndANewItemJoinsOnTheNextLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalListView list = new HorizontalListView(activity, null);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        adapter.add("one");
        adapter.add("two");
        list.setAdapter(adapter);
        layout(list);
        assertEquals(2, list.getChildCount());
        assertEquals(list.getChildAt(0).getRight(), list.getChildAt(1).getLeft());

        adapter.add("three");
        // Runs anything the adapter change posted to the main looper before the list is laid out
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        assertEquals(3, list.getChildCount());
        assertEquals(list.getChildAt(1).getRight(), list.getChildAt(2).getLeft());
    }
}
