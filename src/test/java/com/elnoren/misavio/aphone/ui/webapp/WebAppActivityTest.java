/*
 * Robolectric tests of two web screens, each built from an explicit intent and taken through setup
 * so that its views exist. The first test checks that the "title" extra appears in the title view.
 * It then checks that the contact button starts another WebAppActivity whose title is the
 * customer-service string. The second test fills the statistics screen with two classes and picks
 * the second from the popup menu. It checks that the choice reaches the panel text, the static
 * current class id, the popup's state and the loaded URL.
 */
package com.elnoren.misavio.aphone.ui.webapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.course.chapter.CourseChapterFragment;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WebAppActivityTest {

    @Test
    public void contactButtonOpensTheCustomerServicePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAppActivity.class);
        intent.putExtra("title", "Help");
        intent.putExtra("url", "http://localhost/help");
        // setup() runs the lifecycle through resume and makes the window visible, so the views can
        // be found and clicked.
        WebAppActivity activity = Robolectric.buildActivity(WebAppActivity.class, intent).setup().get();
        assertEquals("Help", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.btn_contact_service).performClick();

        // This returns the intent that the click passed to startActivity, or null if nothing was
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.contact_customer_service), next.getStringExtra("title"));
    }

    @Test
    public void classPickedInTheMenuIsShownOnThePanel() {
        ArrayList<Clazz> classes = new ArrayList<>();
        for (String name : new String[]{"Class A", "Class B"}) {
            Clazz clazz = new Clazz();
            // Ids follow list position from 1, so "Class A" gets "1" and "Class B" gets "2", the
            // id that the final asserts expect.
            clazz.id = String.valueOf(classes.size() + 1);
            clazz.name = name;
            classes.add(clazz);
        }
        // This static field is shared by all tests: it is set to "1" here, and this test leaves it
        // at "2".
        CourseChapterFragment.currentClassId = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsWebAppActivity.class);
        intent.putExtra("url", "http://localhost/stat?courseid=7");
        intent.putExtra("courseChapterFragment", 1);
        intent.putParcelableArrayListExtra("clazzList", classes);
        StatisticsWebAppActivity activity = Robolectric.buildActivity(StatisticsWebAppActivity.class, intent).setup().get();
        assertEquals("Class A", activity.pannel_text.getText().toString());

        activity.findViewById(R.id.ll_pannel).performClick();
        // Idling runs the work posted by the click, so the popup exists before its list is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) activity.popupWindow.getContentView().findViewById(R.id.lv_menu);
        // Position 1 is "Class B", the second entry built above.
        shadowOf(menu).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Class B", activity.pannel_text.getText().toString());
        assertEquals("2", CourseChapterFragment.currentClassId);
        assertEquals(false, activity.popupWindow.isShowing());
        // The starting query already has courseid=7, so the picked id is appended as &clazzid=2.
        assertEquals("http://localhost/stat?courseid=7&clazzid=2", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
