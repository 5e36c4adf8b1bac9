/*
 * Checks that ClassManageSearchActivity, opened with a class, course and group in its extras,
 * starts a member search when a keyword is typed and the search text is tapped. The activity's
 * fragment holds the search keyword and its own wait indicator, which stays hidden until a search
 * starts.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassManageSearchActivityTest {

    @Test
    public void aKeywordStartsTheMemberSearch() {
        Clazz clazz = new Clazz();
        clazz.id = "k1";
        Course course = new Course();
        course.id = "c1";
        ClassManageGroup group = new ClassManageGroup();
        group.setGroupId(5);
        Bundle data = new Bundle();
        data.putParcelable("class", clazz);
        data.putParcelable("course", course);
        data.putParcelable("group", group);
        data.putInt("searchMore", 0);
        data.putInt("from", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassManageSearchActivity.class).putExtras(data);
        ClassManageSearchActivity activity = Robolectric.buildActivity(ClassManageSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // pbWait is looked up in the fragment's view, not the activity's. It must be hidden before
        // any search has run.
        View loading = activity.fragment.getView().findViewById(R.id.pbWait);
        assertEquals(View.GONE, loading.getVisibility());
        ((EditText) activity.findViewById(R.id.et_class_manage_keyword)).setText("张三");
        activity.findViewById(R.id.tv_class_manage_search).performClick();
        // The click must store the keyword on the fragment and show the wait indicator. The test
        // does not wait for the search's result.
        assertNotNull(activity.fragment.searchKeyword);
        assertEquals(View.VISIBLE, loading.getVisibility());
    }
}
