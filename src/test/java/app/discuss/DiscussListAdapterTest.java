/*
 * Renders one discussion row through DiscussListAdapter and checks its from-chapter text. The
 * chapter labels come from the global CourseSelection.course, which the test sets and tearDown
 * clears. The discussion names k3 before k1, yet the row must list 1.1 before 1.3, following the
 * order of the course's chapter list.
 */
package app.discuss;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import app.model.parcel.CourseSelection;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Discuss;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscussListAdapterTest {

    @After
    public void tearDown() {
        CourseSelection.course = null;
    }

    @Test
    public void aDiscussionOfSeveralChaptersNamesThemInTheCoursesOrder() {
        Course course = new Course();
        course.chapterList = new ArrayList<Knowledge>();
        for (String id : new String[]{"k1", "k2", "k3"}) {
            Knowledge chapter = new Knowledge();
            chapter.id = id;
            // Each label is "1." plus the digit of the id, so k1 becomes 1.1 and k3 becomes 1.3.
            chapter.label = "1." + id.substring(1);
            course.chapterList.add(chapter);
        }
        CourseSelection.course = course;
        Discuss discuss = new Discuss();
        discuss.id = "5";
        discuss.title = "Homework";
        discuss.creatorname = "Li";
        // As DiscussNewActivity publishes the chapters it was opened with.
        discuss.knowledgeid = "k3,k1";
        ArrayList<Discuss> discussions = new ArrayList<Discuss>();
        discussions.add(discuss);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView listView = new ListView(activity);
        DiscussListAdapter adapter = new DiscussListAdapter(activity);
        adapter.setDiscussList(discussions);
        listView.setAdapter(adapter);

        // Passing no recycled view makes getView build a new row.
        TextView from = (TextView) adapter.getView(0, null, listView).findViewById(R.id.tv_from);

        // The labels are joined with the enumeration comma and placed into the from_knowledge
        // format string.
        assertEquals(activity.getString(R.string.from_knowledge, "1.1、1.3"), from.getText().toString());
    }
}
