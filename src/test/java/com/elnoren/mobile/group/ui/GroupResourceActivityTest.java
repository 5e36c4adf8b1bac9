package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupResourceActivityTest {

    private static Resource resource(String name, String cataid) {
        Resource resource = new Resource();
        resource.setDataName(name);
        resource.setCataid(cataid);
        return resource;
    }

    @Test
    public void searchNarrowsTheListAndAMovedResourceLeavesTheFolder() {
        Group group = new Group();
        group.setId("g1");
        FolderInfo info = new FolderInfo();
        info.setCfid(5L);
        Resource folder = resource("folder", GroupResourceAdapter.CATA_FOLDER);
        folder.setContents(info);
        Intent intent = new Intent().putExtra("group", group).putExtra("folder", folder);
        GroupResourceActivity activity = Robolectric.buildActivity(GroupResourceActivity.class, intent).create().get();

        Resource notes = resource("course notes", "100000002");
        Resource slides = resource("slides", "100000002");
        GroupResourceActivity.getResourceList(activity).add(notes);
        GroupResourceActivity.getResourceList(activity).add(slides);

        GroupResourceActivity.getSearchEditText(activity).setText("notes");
        GroupResourceActivity.getSearchEditText(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, GroupResourceActivity.getDataList(activity).size());
        assertEquals(notes, GroupResourceActivity.getDataList(activity).get(0));
        assertEquals(1, GroupResourceActivity.getAdapter(activity).getItemCount());

        GroupResourceActivity.getSearchEditText(activity).setText("");
        GroupResourceActivity.moveResource(activity, notes, resource("other", GroupResourceAdapter.CATA_FOLDER));
        assertEquals(1, GroupResourceActivity.getDataList(activity).size());
        assertFalse(GroupResourceActivity.getResourceList(activity).contains(notes));

        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
