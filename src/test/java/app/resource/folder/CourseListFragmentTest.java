/*
 * Builds a ContainerFragmentActivity around CourseListHostFragment, with a one-course folder in
 * its intent. The list fragment's toolbar must show the choose_course title, and its left action
 * must finish the activity. The controller is kept in a field so tearDown can pause, stop and
 * destroy the activity after each test.
 */
package app.resource.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The course picker opened for a folder (as MyCourseLoginCallback opens it, in a container
 * screen): the toolbar's back action leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListFragmentTest {
    private ActivityController<ContainerFragmentActivity> controller;

    @After
    public void tearDown() {
        // Null when the test failed before the activity was built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void toolbarBackLeavesThePicker() {
        Resource course = new Resource();
        course.setCataName("Algebra");
        course.setTopsign(Resource.Normal);
        Resource folder = new Resource();
        folder.setSubResource(new ArrayList<>());
        folder.getSubResource().add(course);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerFragmentActivity.class);
        // The fragment to host is named by its class name in the "class" extra. The folder
        // Resource goes in as an extra too, which compiles only because Resource is Serializable
        // or Parcelable.
        intent.putExtra("class", CourseListHostFragment.class.getName());
        intent.putExtra("folder", folder);
        controller = Robolectric.buildActivity(ContainerFragmentActivity.class, intent).setup();
        // Runs posted main-thread work so the fragment transaction has finished before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ContainerFragmentActivity activity = controller.get();
        CourseListHostFragment host = (CourseListHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The toolbar is looked up in the list fragment the host holds, not in the host's own
        // view.
        CToolbar toolbar = host.getListFragment().getView().findViewById(R.id.toolBar);
        assertEquals(activity.getString(R.string.choose_course), toolbar.getTitleView().getText().toString());
        assertFalse(activity.isFinishing());

        toolbar.getLeftAction().performClick();
        // The finish may be posted, so the looper is idled again before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
