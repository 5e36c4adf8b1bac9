/*
 * Lays out three 10-px-tall children in a vertical layout that draws a 4-px divider only between
 * children. The checks on each child's top show that the divider's height is reserved between
 * neighbours.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DividerLinearLayoutTest {

    @Test
    public void middleDividersLeaveRoomBetweenVisibleChildren() {
        DividerLinearLayout layout = new DividerLinearLayout(RuntimeEnvironment.getApplication(), 0);
        layout.setOrientation(LinearLayout.VERTICAL);
        // SHOW_MIDDLE draws no divider before the first child or after the last, so the first
        // child starts at 0.
        layout.showDividers = DividerLinearLayout.SHOW_MIDDLE;
        ShapeDrawable divider = new ShapeDrawable();
        divider.setIntrinsicHeight(4);
        divider.setIntrinsicWidth(4);
        layout.setDividerDrawable(divider);
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        View third = new View(RuntimeEnvironment.getApplication());
        layout.addView(first, new LinearLayout.LayoutParams(50, 10));
        layout.addView(second, new LinearLayout.LayoutParams(50, 10));
        layout.addView(third, new LinearLayout.LayoutParams(50, 10));

        // Exact specs of 100 by 200 leave room for all three children and both dividers, 38 px in
        // all.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 200);

        assertEquals(0, first.getTop());
        // Second top is 10 + 4 = 14; third is 14 + 10 + 4 = 28.
        assertEquals(14, second.getTop());
        assertEquals(28, third.getTop());
    }
}
