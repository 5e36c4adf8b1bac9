/*
 * Starts ResourceFolderCreatorActivity with a blank Group and the operation "create", then edits
 * the name field to check how the save button's enabled state and the field's length cap follow
 * the text.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A new folder of a group's resources, as the resources page opens it, can be saved only once it has a name;
 * a name longer than 100 characters is cut to 100.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceFolderCreatorActivityTest {

    @Test
    public void saveNeedsANameOfAtMostAHundredCharacters() {
        Intent intent = new Intent().putExtra("group", new Group()).putExtra("operation", "create");
        ResourceFolderCreatorActivity activity = Robolectric.buildActivity(ResourceFolderCreatorActivity.class, intent).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.etName);
        // With the field still empty, save starts disabled.
        assertFalse(activity.findViewById(R.id.btnSave).isEnabled());

        name.setText("Slides");
        // No looper idle comes between setText and this check, so the button state must update
        // synchronously on the text change.
        assertTrue(activity.findViewById(R.id.btnSave).isEnabled());

        StringBuilder longName = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            longName.append('a');
        }
        // 120 characters are set and the field keeps 100. Every character is 'a', so this checks
        // only the length, not which end was cut.
        name.setText(longName);
        assertTrue(name.getText().length() == 100);
    }
}
