package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import app.common.dialog.CustomDialog;
import app.course.data.FolderPicker;

import com.elnoren.misavio.common.model.Course;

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

    @Test
    public void tappingATabShowsItsPage() {
        Course course = new Course();
        course.id = "100";
        course.name = "Physics";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePreparationListActivity.class);
        intent.putExtra("course", (android.os.Parcelable) course);
        CoursePreparationListActivity activity = Robolectric.buildActivity(CoursePreparationListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.indicator);
        assertEquals(3, tabs.getChildCount());
        ((android.view.ViewGroup) tabs.getChildAt(2)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(2, activity.currentPage);
    }
}
