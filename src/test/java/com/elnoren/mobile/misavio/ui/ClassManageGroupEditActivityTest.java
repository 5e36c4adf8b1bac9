/*
 * Checks the rename screen for a class group. The screen opens showing the group's current name,
 * does nothing when a blank name is saved, and shows its wait indicator once a real name is saved.
 * The wait indicator is the only sign the test uses that a save started.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassManageGroupEditActivityTest {

    @Test
    public void aGroupIsRenamedOnlyWithAName() {
        ClassManageGroup group = new ClassManageGroup();
        group.setGroupId(7);
        group.setGroupName("第一组");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassManageGroupEditActivity.class)
                .putExtra("courseId", "c1").putExtra("classId", "k1").putExtra("group", group);
        ClassManageGroupEditActivity activity = Robolectric.buildActivity(ClassManageGroupEditActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.common_rename), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        EditText name = activity.findViewById(R.id.et_group_name);
        assertEquals("第一组", name.getText().toString());
        // A name of only spaces counts as no name, so the click must leave pbWait hidden.
        name.setText("  ");
        activity.findViewById(R.id.btnRight).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.pbWait).getVisibility());
        name.setText("第二组");
        // A non-blank name starts the save, which shows pbWait. The test does not wait for the
        // save to finish.
        activity.findViewById(R.id.btnRight).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbWait).getVisibility());
    }
}
