/*
 * Checks under Robolectric that the mission name edit screen takes a ClassPPT through the "task"
 * extra and shows its title in the name field. After the field is edited and save is tapped, the
 * screen must finish with RESULT_OK and return the same entry under "task", with the new title and
 * an unchanged aid.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.popup.GsonHelper;

@RunWith(RobolectricTestRunner.class)
public class MissionNameEditActivityTest {

    @Test
    public void returnsTheEntryWithItsNewTitle() {
        // The entry is parsed from JSON with the shared Gson, so only aid and title are set; aid 7
        // is checked at the end to show the rename keeps the entry's other data.
        ClassPPT task = GsonHelper.getGson().fromJson("{\"aid\":7,\"title\":\"第一课\"}", ClassPPT.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MissionNameEditActivity.class);
        intent.putExtra("task", task);
        MissionNameEditActivity activity = Robolectric.buildActivity(MissionNameEditActivity.class, intent).setup().get();

        EditText name = activity.findViewById(R.id.et_mission_name);
        assertEquals("第一课", name.getText().toString());
        name.setText("第二课");
        activity.findViewById(R.id.btn_mission_name_save).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result code and intent are read through the shadow, because a real Activity gives no
        // getter for the result it set.
        ClassPPT renamed = shadowOf(activity).getResultIntent().getParcelableExtra("task");
        assertEquals("第二课", renamed.getTitle());
        assertEquals(7, renamed.getAid());
    }
}
