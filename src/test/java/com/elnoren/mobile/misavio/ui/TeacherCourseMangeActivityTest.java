package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.CourseTeacher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherCourseMangeActivityTest {

    @Test
    public void theSettingEntryIsRefusedWithoutTheCourseSettingRight() {
        Course course = new Course();
        course.id = "c1";
        course.name = "物理";
        CourseAuthority authority = new CourseAuthority();
        authority.setCourseset(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMangeActivity.class)
                .putExtra("course", (android.os.Parcelable) course).putExtra("authority", authority);
        TeacherCourseMangeActivity activity = Robolectric.buildActivity(TeacherCourseMangeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView entries = activity.header.headerRecycler;
        entries.measure(0, 0);
        entries.layout(0, 0, 480, 400);

        // The second entry is the course's settings.
        entries.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(activity.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeacherRowsSettingButtonOpensThatTeachersRights() {
        Course course = new Course();
        course.id = "c1";
        CourseAuthority authority = new CourseAuthority();
        authority.setCourseset(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMangeActivity.class)
                .putExtra("course", (android.os.Parcelable) course).putExtra("authority", authority);
        TeacherCourseMangeActivity activity = Robolectric.buildActivity(TeacherCourseMangeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Parcel parcel = Parcel.obtain();
        parcel.writeString("t2");
        parcel.writeString("李老师");
        parcel.setDataPosition(0);
        CourseManageItem teacher = new CourseManageItem();
        teacher.setType(TeacherCourseMangeActivity.TYPE_COURSE_TEACHER);
        teacher.setCourseTeacher(new CourseTeacher(parcel));
        activity.items.clear();
        activity.items.add(teacher);
        activity.adapter.notifyDataSetChanged();
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 800);

        View row = activity.recyclerView.findViewHolderForAdapterPosition(activity.recyclerView.getHeaderCount()).itemView;
        ViewGroup menu = (ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.R.id.swipe_right);
        menu.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseAuthoritySettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t2", next.getStringExtra("teacherId"));
    }

    @Test
    public void theIntroductionRowOpensTheIntroductionEditor() {
        Course course = new Course();
        course.id = "c1";
        CourseAuthority authority = new CourseAuthority();
        authority.setCourseset(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMangeActivity.class)
                .putExtra("course", (android.os.Parcelable) course).putExtra("authority", authority);
        ActivityController<TeacherCourseMangeActivity> controller = Robolectric.buildActivity(TeacherCourseMangeActivity.class, intent).setup();
        TeacherCourseMangeActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 1600);

        // The second row after the header is the course's introduction.
        View row = activity.recyclerView.findViewHolderForAdapterPosition(activity.recyclerView.getHeaderCount() + 1).itemView;
        ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.R.id.swipe_content)).getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCourseIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", ((Course) next.getParcelableExtra("course")).id);
        controller.pause().stop().destroy();
    }
}
