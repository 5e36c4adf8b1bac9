/*
 * Builds a BottomTimePickerDialog with a custom time of 8:30 and a default of 9:00 and shows it.
 * It checks that the custom time wins, both in getSelectedTime and in the hour and minute wheels,
 * and that a click on submit reaches the listener.
 */
package wifi.punch.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.pickerview.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomTimePickerDialogTest {

    @Test
    public void showsTheCustomTimeAndReportsTheSubmitClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final View[] clicked = new View[1];
        BottomTimePickerDialog dialog = new BottomTimePickerDialog.Builder(activity)
                .setUseCustomTime(true)
                .setCustomTime(new int[]{8, 30})
                .setDefaultTime(new int[]{9, 0})
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicked[0] = v;
                    }
                })
                .build();
        dialog.show();

        assertArrayEquals(new int[]{8, 30}, dialog.getSelectedTime());
        // The wheel positions equal 8 and 30 directly, so the hour and minute wheels are indexed
        // by their values.
        assertEquals(8, ((WheelView) dialog.findViewById(R.id.hour)).getCurrentItem());
        assertEquals(30, ((WheelView) dialog.findViewById(R.id.min)).getCurrentItem());

        View submit = dialog.findViewById(R.id.btnSubmit);
        submit.performClick();
        // The listener receives the submit button view itself.
        assertEquals(submit, clicked[0]);
    }
}
