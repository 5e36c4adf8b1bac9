/*
 * Shows the end-of-class popup on the activity's decor view and taps an option in the PopupWindow
 * that Robolectric recorded as latest. Each tap must reach the matching listener method and
 * dismiss the window. The popup is shown twice, once per option, so the recorded choices can be
 * checked in order.
 */
package app.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndClassPopupTest {

    @Test
    public void eachOptionTellsTheListenerAndClosesThePopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each option appends its digit, so "23" proves option 2 fired and then option 3, once
        // each.
        final StringBuilder chosen = new StringBuilder();
        EndClassPopup popup = new EndClassPopup(activity);
        popup.setListener(new EndClassPopup.OptionListener() {
            @Override
            public void onOption2() {
                chosen.append("2");
            }

            @Override
            public void onOption3() {
                chosen.append("3");
            }
        });
        popup.show(activity.getWindow().getDecorView());
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.btn_option2).performClick();
        // After the tap the same window is no longer showing, so the option itself dismisses the
        // popup.
        assertFalse(window.isShowing());

        popup.show(activity.getWindow().getDecorView());
        // The window is fetched again after the second show, so the checks below look at that
        // show's window and not the one already dismissed.
        window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.btn_option3).performClick();
        assertFalse(window.isShowing());
        assertEquals("23", chosen.toString());
    }
}
