/*
 * Opens TopicEditorActivity for a group passed as a parcel under "group" inside the "args" bundle
 * and presses send with nothing written. It checks for the empty-topic toast, that the progress
 * bar stays hidden and that the editor stays open; the back button then closes it.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicEditorActivityTest {

    @Test
    public void anEmptyTopicIsNotPostedAndCancelClosesTheEditor() {
        Group group = new Group();
        group.setId("1001");
        group.setBbsid("bbs-1001");
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        Intent intent = new Intent();
        intent.putExtra("args", args);
        TopicEditorActivity activity = Robolectric.buildActivity(TopicEditorActivity.class, intent).setup().get();

        // The editor has already read the group from the args during setup.
        assertEquals("1001", activity.group.getId());
        // Nothing has been typed, so send must stop at the empty check.
        activity.findViewById(R.id.tv_topic_editor_send).performClick();

        assertEquals(activity.getString(R.string.topic_editor_empty), ShadowToast.getTextOfLatestToast());
        // The progress bar stays GONE, which shows no post was started.
        assertEquals(View.GONE, activity.findViewById(R.id.pb_topic_editor).getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_topic_editor_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
