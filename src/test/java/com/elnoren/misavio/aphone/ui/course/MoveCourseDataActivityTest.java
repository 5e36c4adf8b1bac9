/*
 * Checks the move-target picker: `MoveCourseHelper.launch` starts the move screen for a course and
 * registers a callback; tapping a folder row hands that row's resource to the callback and
 * finishes the screen. The folder list is filled directly in the activity's `resources`, so no
 * server is involved.
 */
package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.course.chapter.MoveCourseHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opened to pick a course folder, the move screen hands the tapped folder to its caller and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveCourseDataActivityTest {

    @Test
    public void pickingAFolderHandsItToTheCallerAndCloses() {
        // A bare activity stands in for the caller, so that the screen it starts can be captured.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback store the pick while the variable itself
        // stays final.
        final Resource[] picked = new Resource[1];
        MoveCourseHelper.launch(caller, "c1", "高等数学", new MoveCourseHelper.ResourceCallback() {
            @Override
            public void onSelected(Resource resource) {
                picked[0] = resource;
            }
        });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MoveCourseDataActivity activity = Robolectric.buildActivity(MoveCourseDataActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title shows the course name that was passed to `launch`.
        assertEquals("高等数学", ((TextView) activity.findViewById(R.id.tv_move_title)).getText().toString());

        FolderInfo folder = new FolderInfo();
        folder.setCfid(7);
        folder.setFolderName("第一单元");
        Resource resource = new Resource();
        resource.setCataid("100000017");
        resource.setContents(folder);
        // After the row is added directly, `notifyDataSetChanged` makes the adapter count it.
        activity.resources.add(resource);
        activity.adapter.notifyDataSetChanged();
        ListView list = (ListView) activity.findViewById(R.id.lv_move_folder);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("第一单元", ((TextView) row.findViewById(R.id.tv_folder_name)).getText().toString());
        list.performItemClick(row, 0, 0);

        // The callback must get the very same object that was tapped, not a copy.
        assertSame(resource, picked[0]);
        assertTrue(activity.isFinishing());
    }
}
