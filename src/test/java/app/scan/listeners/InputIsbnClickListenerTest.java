/*
 * Checks that the ISBN entry screen stays open on text that is not an ISBN, and that on a valid
 * ISBN it finishes with RESULT_OK and the bare digits in SCAN_RESULT.
 */
package app.scan.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.elnoren.scan.InputIsbnActivity;
import com.elnoren.scan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputIsbnClickListenerTest {

    @Test
    public void submitReturnsTheTypedIsbnAndRefusesOtherText() {
        InputIsbnActivity activity = Robolectric.buildActivity(InputIsbnActivity.class).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.et_isbn);

        // "12ab" holds letters, so submitting it is refused and the activity keeps running.
        input.setText("12ab");
        activity.findViewById(R.id.btn_submit).performClick();
        assertFalse(activity.isFinishing());

        input.setText("978-7-111-12345-6");
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The hyphens are stripped: "978-7-111-12345-6" comes back as the 13 digits 9787111123456.
        assertEquals("9787111123456", shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT"));
    }
}
