/*
 * Checks ClazzSelectorActivity, the class picker for forwarding a course. The course and its class
 * list arrive in the launch extras, and the activity lists one row per class. After a row is
 * picked and btnRight is pressed, it finishes with a result bundle that holds the course and only
 * the picked class. The controller field lets close() destroy the activity after the test, even
 * when an assertion fails.
 */
package com.elnoren.mobile.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForwardScreensTest {

    private ActivityController<ClazzSelectorActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds a Clazz with only the name and chat id that the list and the assertions use.
     */
    private static Clazz clazz(String name, String chatid) {
        Clazz clazz = new Clazz();
        clazz.name = name;
        clazz.chatid = chatid;
        return clazz;
    }

    @Test
    public void thePickedClassOfTheCourseGoesBackToTheForward() {
        Course course = new Course();
        course.name = "Algebra";
        // The intent ForwardCourseActivity.selectClazz sends for a course with several classes.
        ArrayList<Clazz> clazzList = new ArrayList<>();
        clazzList.add(clazz("Class A", "c1"));
        clazzList.add(clazz("Class B", "c2"));
        Bundle bundle = new Bundle();
        bundle.putParcelable("course", course);
        bundle.putParcelableArrayList("clazzList", clazzList);
        controller = Robolectric.buildActivity(ClazzSelectorActivity.class, new Intent().putExtras(bundle)).setup();
        ClazzSelectorActivity activity = controller.get();

        ListView list = activity.findViewById(R.id.lv_class);
        // One row per class passed in, so two.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is "Class B", so the result must carry chat id "c2" and nothing else.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The picked class is handed back only when btnRight is pressed, which also finishes the
        // activity.
        activity.findViewById(R.id.btnRight).performClick();

        // ForwardCourseActivity reads the answer from the "data" bundle.
        Bundle result = shadowOf(activity).getResultIntent().getBundleExtra("data");
        ArrayList<Clazz> picked = result.getParcelableArrayList("clazzList");
        assertEquals(1, picked.size());
        assertEquals("c2", picked.get(0).chatid);
        assertEquals("Algebra", ((Course) result.getParcelable("course")).name);
        assertTrue(activity.isFinishing());
    }
}
