/*
 * Checks TeacherOpenRunnable for both outcomes of a TeacherLoadThread, using the global
 * CourseSelection.course as the loaded result. With no course it only clears the activity's
 * loading flag and hides the wait view. With a course it attaches the course to the class,
 * publishes the class in CourseSelection.clazz and starts the intent given to the load. The
 * globals are cleared at the end so the values stored here are not left behind.
 */
package app.course.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.model.parcel.CourseSelection;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeActivity;
import com.elnoren.misavio.aphone.ui.courselist.TeacherClassActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeacherOpenRunnableTest {

    @Test
    public void theLoadedCourseIsStoredWithTheClassAndTheCourseOpens() {
        TeacherClassActivity activity = Robolectric.buildActivity(TeacherClassActivity.class).create().get();
        Clazz clazz = new Clazz();
        clazz.id = "clazz-1";
        // This is the intent the runnable must start on success; the final assertion checks its
        // target class.
        Intent intent = new Intent(activity, CourseKnowledgeActivity.class);
        TeacherLoadThread load = new TeacherLoadThread(activity, clazz, intent);

        // A failed load only clears the wait state.
        CourseSelection.course = null;
        // Set first so the failure run has a flag to clear.
        TeacherClassActivity.setLoading(activity, true);
        new TeacherOpenRunnable(load).run();
        assertFalse(activity.loading);
        assertEquals(View.GONE, TeacherClassActivity.getWaitView(activity).getVisibility());
        // On failure no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Course course = new Course();
        course.id = "course-1";
        CourseSelection.course = course;
        // The same load is reused; only the global course differs between the two runs.
        new TeacherOpenRunnable(load).run();
        assertSame(clazz, CourseSelection.clazz);
        assertSame(course, CourseSelection.clazz.course);
        assertEquals(CourseKnowledgeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clearing both globals keeps later tests from seeing this course and class.
        CourseSelection.course = null;
        CourseSelection.clazz = null;
    }
}
