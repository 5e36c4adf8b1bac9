/*
 * Shows a BottomOptionsWindow with a title and two options over an activity and clicks the second
 * option. The listener must receive only that option's title, and the window must close.
 */
package app.bottomwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomOptionsWindowTest {

    @Test
    public void tappingAnOptionClosesTheWindowAndReportsItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        BottomOptionsWindow window = new BottomOptionsWindow();
        window.setOnSelectListener(new BottomOptionsWindow.OnOptionSelectListener() {
            // Cancel is recorded as "cancel", so an unexpected cancel would show up in the list
            // and fail the assertion.
            public void onOptionSelected(String title) { picked.add(title); }
            public void onCancel() { picked.add("cancel"); }
        });
        window.showTitledStrings(activity, Arrays.asList("Copy", "Delete"), "Options");
        window.showAtBottom(activity.getWindow().getDecorView());
        RecyclerView list = window.recyclerView;
        // The list is measured and laid out by hand at 480×800 so rows are bound and a view holder
        // exists for the position lookup.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1 is "Delete", so the title "Options" takes no adapter position.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList("Delete"), picked);
        // The click must both report the option and close the window.
        assertFalse(window.isShowing());
    }
}
