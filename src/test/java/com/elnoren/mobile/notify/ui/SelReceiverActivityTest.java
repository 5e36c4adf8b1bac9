/*
 * Checks that the receiver-kind screen opens the picker for the header row tapped, passing on the
 * selection it was given, so that selectedGroupItems "keep" reaches the group search screen
 * unchanged.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ui.ContactsPersonActivity;
import com.elnoren.study.contacts.ui.SelGroupSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelReceiverActivityTest {

    @Test
    public void tappedReceiverKindOpensItsPickerWithTheSelection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelReceiverActivity.class);
        intent.putExtra("selectedGroupItems", "keep");
        // The screen is built from an intent that holds the selection to pass on.
        SelReceiverActivity activity = Robolectric.buildActivity(SelReceiverActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Rows follow the header labels; the first is "select group", the second the organization.
        assertEquals(activity.getString(R.string.pcenter_message_SendWeChat_SelectGroup),
                ((android.widget.TextView) activity.header.getChildAt(0)).getText().toString());
        // Header child 0 is the row checked by the label above, and it starts
        // SelGroupSearchActivity.
        activity.header.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelGroupSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("keep", started.getStringExtra("selectedGroupItems"));

        // Header child 2 starts ContactsPersonActivity; only the target class is checked for this
        // row.
        activity.header.getChildAt(2).performClick();
        assertEquals(ContactsPersonActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
