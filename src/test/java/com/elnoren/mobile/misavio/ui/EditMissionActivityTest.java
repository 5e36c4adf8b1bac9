/*
 * Checks that the mission editor switches from mission selection to group editing and that
 * reordering the groups enables saving. The groups reach the activity through TempDataStore under
 * the key "data", so they must be stored before the activity is built. tearDown clears the store
 * so the groups cannot leak into other tests.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;

import app.course.attach.TempDataStore;
import app.misavio.listener.MissionGroupFragment;
import app.misavio.listener.MissionSelectFragment;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.MissionListData;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditMissionActivityTest {

    private static MissionListData group(String id, String name) {
        // The MissionGroup is read from a hand-built Parcel holding an id, a name and a zero int,
        // in that order. The data position is reset to 0 so the constructor reads from the start.
        // The parcel is recycled only after the group has been read from it.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        MissionListData data = new MissionListData();
        data.setMissionGroup(new MissionGroup(parcel));
        data.setMissionList(new ArrayList<Attachment>());
        parcel.recycle();
        return data;
    }

    @After
    public void tearDown() {
        TempDataStore.getInstance().clear();
    }

    @Test
    public void titleSwitchesFromMissionsToGroupsAndAReorderEnablesSaving() {
        ArrayList<MissionListData> data = new ArrayList<>();
        data.add(group("g0", "ungrouped"));
        data.add(group("g1", "A"));
        data.add(group("g2", "B"));
        TempDataStore.getInstance().put("data", data);
        Intent intent = new Intent().putExtra("editMode", 1).putExtra("type", 0);
        EditMissionActivity activity = Robolectric.buildActivity(EditMissionActivity.class, intent).setup().get();
        // Commits any pending fragment transactions so the container holds its fragment before it
        // is inspected.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MissionSelectFragment);

        // Calling applyMissionTitle with the group-edit title string switches the screen. The test
        // expects the edit mode to be 0 afterwards.
        EditMissionActivity.applyMissionTitle(activity, activity.getString(R.string.mission_group_edit_title));
        activity.getSupportFragmentManager().executePendingTransactions();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof MissionGroupFragment);
        MissionGroupFragment groups = (MissionGroupFragment) shown;
        assertEquals(0, EditMissionActivity.getEditMode(activity));
        // Edit mode 0 keeps the first (ungrouped) row apart.
        assertEquals(2, groups.dataList.size());
        assertFalse(activity.rightButton.isEnabled());

        // Moving row 0 to position 1 in the two-row list of g1 and g2 puts g2 first. That change
        // in order is what enables the right button.
        groups.drop(0, 1);

        assertEquals("g2", groups.dataList.get(0).getMissionGroup().getId());
        assertTrue(activity.rightButton.isEnabled());
    }
}
