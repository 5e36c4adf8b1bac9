/*
 * Measures and lays out a CellLayout at 400 by 800 pixels and checks where its children land. The
 * expected sizes imply cells 100 wide and 200 high, a four-by-four grid.
 */
package com.elnoren.core.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CellLayoutTest {

    @Test
    public void placesAChildOnItsCellsOfTheGrid() {
        CellLayout grid = new CellLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        // With 100 by 200 cells, the expected left 100, top 400, width 200 and height 200 read
        // these arguments as column 1, row 2, two columns wide and one row high.
        grid.addView(child, new CellLayout.LayoutParams(1, 2, 2, 1));

        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 800);

        assertEquals(100, child.getLeft());
        assertEquals(400, child.getTop());
        assertEquals(200, child.getWidth());
        assertEquals(200, child.getHeight());
    }

    @Test
    public void aChildAddedWithPlainLayoutParamsTakesTheFirstCell() {
        CellLayout grid = new CellLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        // Plain params are expected to give one cell at column 0, 100 wide and 200 high,
        // regardless of the requested 50 by 50.
        grid.addView(child, new ViewGroup.LayoutParams(50, 50));

        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 800);

        assertEquals(0, child.getLeft());
        assertEquals(100, child.getWidth());
        assertEquals(200, child.getHeight());
    }
}
