/*
 * Runs the student and teacher load tasks synchronously against fragments that were never attached
 * to an activity. It checks that neither task throws and that neither clears the fragment's
 * loading flag.
 */
package app.course.list;

import static org.junit.Assert.assertTrue;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassLoadThreadTest {

    /**
     * Built fresh for each test, so the two loads share no objects.
     */
    private Clazz clazz() {
        Clazz clazz = new Clazz();
        clazz.id = "clazz-1";
        clazz.course = new Course();
        clazz.course.id = "course-1";
        return clazz;
    }

    @Test
    public void aStudentWhoLeftDuringTheCourseLoadDoesNotCrashTheLoad() {
        // A fragment that has left its screen has no activity any more.
        StudentClassFragment fragment = new StudentClassFragment();
        fragment.loading = true;
        // run is called directly on the test thread, so any exception fails the test. A loading
        // flag still true shows the task left that fragment state alone.
        new StudentLoadThread(fragment, clazz()).run();
        assertTrue(fragment.loading);
    }

    @Test
    public void aTeacherWhoLeftDuringTheClassLoadDoesNotCrashTheLoad() {
        TeacherClassFragment fragment = new TeacherClassFragment();
        fragment.loading = true;
        new TeacherCourseLoadThread(fragment, clazz()).run();
        assertTrue(fragment.loading);
    }
}
