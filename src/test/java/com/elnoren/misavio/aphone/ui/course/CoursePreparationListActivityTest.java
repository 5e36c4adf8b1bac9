package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.common.dialog.CustomDialog;
import app.course.data.FolderPicker;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Quoting from a course preparation: a cancelled quote drops the pick and hands nothing back.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePreparationListActivityTest {

    @Test
    public void cancelledQuoteDropsThePick() {
        final List<Resource> received = new ArrayList<>();
        FolderPicker.callback = new FolderPicker.ResultCallback() {
            @Override
            public void onResult(List<Resource> resourceList) {
                received.addAll(resourceList);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePreparationListActivity.class);
        CoursePreparationListActivity activity = Robolectric.buildActivity(CoursePreparationListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Resource resource = new Resource();
        FolderPicker.addResource(resource);

        activity.findViewById(R.id.btn_quote).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, received.size());
        assertTrue(FolderPicker.getResources().isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
