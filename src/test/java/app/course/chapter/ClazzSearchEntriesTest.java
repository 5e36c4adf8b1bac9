/*
 * Drives the class search screen from keyword to statistics page. A course with one class arrives
 * in the intent, "one" is searched, and the statistics icon on the found row is clicked. The
 * started intent must name the statistics web page and carry the course statistics title. It must
 * also carry the chart URL filled with course id 42 and class id c1, plus the class list. The
 * result list fills asynchronously, so the test lays the list out repeatedly until the row's icon
 * can be found.
 */
package app.course.chapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import com.elnoren.misavio.aphone.ui.course.ClazzSearchActivity;
import com.elnoren.misavio.aphone.ui.webapp.StatisticsWebAppActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClazzSearchEntriesTest {

    @Test
    public void statisticsOfAFoundClassOpenTheStatisticsPage() throws Exception {
        Clazz clazz = new Clazz();
        clazz.id = "c1";
        clazz.name = "Class One";
        Course course = new Course();
        course.id = "42";
        course.clazzList = new ArrayList<>();
        course.clazzList.add(clazz);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClazzSearchActivity.class)
                .putExtra("course", (Parcelable) course).putExtra("searchType", 31);
        // setup runs the full create, start and resume sequence, so the search views exist when
        // the test looks them up.
        ActivityController<ClazzSearchActivity> controller = Robolectric.buildActivity(ClazzSearchActivity.class, intent).setup();
        try {
            ClazzSearchActivity activity = controller.get();
            ((EditText) activity.findViewById(R.id.et_search_keyword)).setText("one");
            activity.findViewById(R.id.btn_search).performClick();
            View list = activity.findViewById(R.id.lv_clazz);
            View row = null;
            // Up to 1500 rounds of 10 ms, about 15 seconds. Each round runs pending main-thread
            // work and lays the list out at 480 by 800, so its rows exist as child views that
            // findViewById can reach.
            for (int i = 0; i < 1500 && row == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                row = list.findViewById(R.id.iv_discuss);
            }
            // If the row never appeared, row is still null here and the test fails on this call.
            row.performClick();

            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(StatisticsWebAppActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(activity.getString(R.string.course_statistics), started.getStringExtra("title"));
            // The chart URL template is filled with the course id and then the class id, giving
            // "42" and "c1".
            assertEquals(String.format(app.common.config.ApiUrls.statisticChartUrl(), "42", "c1"), started.getStringExtra("url"));
            ArrayList<Clazz> classes = started.getParcelableArrayListExtra("clazzList");
            assertEquals("c1", classes.get(0).id);
        } finally {
            // The finally block tears the activity down even when an assertion above fails.
            controller.pause().stop().destroy();
        }
    }
}
