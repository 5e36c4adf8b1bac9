/*
 * Shows AlertPopup's options popup in a Robolectric activity, taps the second option and checks
 * that only its label reaches the callback and that the popup is closed.
 */
package ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fanzhou.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AlertPopupTest {

    @Test
    public void tappingAnOptionClosesThePopupAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        new AlertPopup().showOptionsPopup(activity, activity.getWindow().getDecorView(),
                Arrays.asList("Copy", "Delete"), "Cancel", new AlertPopup.AlertCallback() {
                    public void onItemSelected(String itemName) { picked.add(itemName); }
                    public void onCancel() { picked.add("cancel"); }
                });
        // The test has no handle to the window AlertPopup built, so it reads the last popup shown
        // from Robolectric's application shadow.
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup options = (ViewGroup) window.getContentView().findViewById(R.id.options_panel);
        // There are two labels and two children, so the "Cancel" label is not one of the children
        // of options_panel.
        assertEquals(2, options.getChildCount());
        ((ViewGroup) options.getChildAt(1)).getChildAt(0).performClick();
        // Each row's first child is the clickable view, so clicking row 1 picks "Delete". The list
        // holds nothing else, so closing the popup did not also call onCancel.
        assertEquals(Arrays.asList("Delete"), picked);
        assertFalse(window.isShowing());
    }
}
