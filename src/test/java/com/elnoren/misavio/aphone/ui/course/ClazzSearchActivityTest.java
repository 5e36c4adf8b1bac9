/*
 * Opens ClazzSearchActivity with a course of two classes passed as a Parcelable extra and types a
 * keyword found only in the second class's name. It then checks that the list holds that one match
 * plus the load-more footer, with the first row showing the matching name.
 */
package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The class search of a course lists the classes whose name holds the typed keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class ClazzSearchActivityTest {

    @Test
    public void searchListsTheMatchingClasses() throws Exception {
        Course course = new Course();
        course.id = "c1";
        course.clazzList = new ArrayList<>();
        course.clazzList.add(clazz("1", "软件一班"));
        course.clazzList.add(clazz("2", "数学二班"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClazzSearchActivity.class);
        // The cast picks the Parcelable overload of putExtra.
        intent.putExtra("course", (Parcelable) course);
        ClazzSearchActivity activity = Robolectric.buildActivity(ClazzSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_search_keyword)).setText("数学");
        activity.findViewById(R.id.btn_search).performClick();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_clazz);
        // The search runs on its own thread and posts the matches to the screen.
        for (int i = 0; i < 750 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out the RecyclerView makes it create its child views, so
        // getChildAt(0) returns a row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        // The match and the list's load-more footer.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("数学二班", name.getText().toString());
    }

    /**
     * Builds a Clazz with the given id and name and a fixed student count of "30".
     */
    private static Clazz clazz(String id, String name) {
        Clazz clazz = new Clazz();
        clazz.id = id;
        clazz.name = name;
        clazz.studentcount = "30";
        return clazz;
    }
}
