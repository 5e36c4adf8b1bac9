/*
 * Gives every tab in a TabLayout equal width and the given left and right margins in dp.
 * setTabSpacing takes the tab strip from the layout's first child and converts both margins to
 * pixels once. It then replaces each tab's padding and layout params.
 */
package app.course.ui;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout tab spacing helper.
 */
public class TabSpacingHelper {
    public static void setTabSpacing(TabLayout tabLayout, int marginLeft, int marginRight) {
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        // Converts with the system display metrics, so 8 dp at density 2.0 becomes 16 px; the int
        // cast truncates fractions.
        int leftPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginLeft, Resources.getSystem().getDisplayMetrics());
        int rightPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginRight, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width evenly among the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftPx;
            params.rightMargin = rightPx;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
