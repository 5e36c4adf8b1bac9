/*
 * Checks that a teacher's menu in the knowledge pager opens the chapter editor. A one-chapter
 * course is placed in the static CourseSelection, and the pending chapter id points at that
 * chapter. The activity is launched with from set to teacher, and the menu's popup is found among
 * the windows the window manager holds. Clicking the popup's first item must start
 * TeacherCourseKnowledgeEditorActivity with sortMode 0.
 */
package app.melvoza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.view.View;

import app.model.parcel.CourseSelection;

import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeEditorActivity;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class KnowledgePagerMenuTest {

    @Test
    public void aTeachersMenuOpensTheChapterEditor() {
        Course course = new Course();
        course.id = "c1";
        course.chapterList = new ArrayList<>();
        Knowledge chapter = new Knowledge();
        chapter.id = "k1";
        chapter.name = "One";
        chapter.layer = 2;
        course.chapterList.add(chapter);
        // Both statics are set before the activity is built, so the data is in place when setup
        // runs.
        CourseSelection.course = course;
        KnowledgePagerFragment.pendingChapterId = "k1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgePagerActivity.class);
        intent.putExtra("from", "teacher");
        KnowledgePagerActivity activity = Robolectric.buildActivity(KnowledgePagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.kp_menu).performClick();
        ListView items = null;
        // The menu opens as a separate window outside the activity's view tree, so the views held
        // by the shadow window manager are searched for the one containing lvMenu.
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager());
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.lvMenu) != null) {
                items = (ListView) window.findViewById(R.id.lvMenu);
            }
        }
        // Position 0 is the first menu item; a null view and id 0 are passed, since only the
        // position picks the item here.
        items.performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherCourseKnowledgeEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("sortMode", -1));
    }
}
