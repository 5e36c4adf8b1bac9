/*
 * Tests the class switcher of ClassTaskActivity under Robolectric. The activity opens on the first
 * of a course's two classes. A click on the toolbar title shows a popup that lists the classes,
 * and choosing a row must leave exactly that class in selectedClazzes.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassTaskActivityTest {

    @Test
    public void theTitlePicksTheClassWhoseTasksAreShown() {
        Clazz first = clazz("k1", "一班");
        Clazz second = clazz("k2", "二班");
        Course course = new Course();
        course.id = "c1";
        course.name = "物理";
        course.clazzList = new ArrayList<>();
        course.clazzList.add(first);
        course.clazzList.add(second);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassTaskActivity.class)
                .putExtra("clazz", (Parcelable) first).putExtra("course", (Parcelable) course);
        ClassTaskActivity activity = Robolectric.buildActivity(ClassTaskActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.toolbar.getTitleView().performClick();
        // The application shadow tracks popups, so the latest one is the class list the title
        // click just opened.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView rows = (RecyclerView) popup.getContentView().findViewById(R.id.rv_clazz_list);
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null. An 800 px height holds the three
        // rows: all classes plus the two single classes.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Row 0 is all the classes; row 2 the second class.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(1, activity.selectedClazzes.size());
        // Choosing k2 replaces the starting class k1 instead of adding to it, so the size stays
        // one.
        assertEquals("k2", activity.selectedClazzes.get(0).id);
    }

    /**
     * Builds a Clazz with only the id and name set, the only fields this test fills in.
     */
    private static Clazz clazz(String id, String name) {
        Clazz clazz = new Clazz();
        clazz.id = id;
        clazz.name = name;
        return clazz;
    }
}
