/*
 * Robolectric test of the group name box: typing text must show the clear button, and clicking the
 * button must empty the box and hide it again.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateChatGroupActivityTest {

    @Test
    public void nameBoxShowsItsClearButtonWhileItHoldsText() {
        CreateChatGroupActivity activity = Robolectric.buildActivity(CreateChatGroupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = (EditText) activity.findViewById(R.id.etGroupName);
        View clear = activity.findViewById(R.id.ivClear);
        name.setText("Class 3");
        // The visibility is checked right after setText with no looper idle, so it must change
        // synchronously with the text.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", name.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
