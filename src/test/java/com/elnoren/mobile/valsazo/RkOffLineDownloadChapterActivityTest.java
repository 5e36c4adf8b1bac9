/*
 * Saves three chapters for the current account, two in course 7 and one in course 8. It then
 * checks that RkOffLineDownloadChapterActivity, opened with courseId 7, lists only the two from
 * that course in both its list and adapter, hides the empty view and keeps the course id. Rows go
 * through the shared RkChapterDao, so the expected count of 2 assumes no other course-7 rows exist
 * for this account.
 */
package com.elnoren.mobile.valsazo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import app.valsazo.RkChapterDao;

import com.elnoren.study.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RkOffLineDownloadChapterActivityTest {

    private static RkChapterEntity chapter(int id, int courseId, String puid, String name) {
        RkChapterEntity chapter = new RkChapterEntity();
        chapter.setId(id);
        chapter.setCourseId(courseId);
        chapter.setPuid(puid);
        chapter.setChapterName(name);
        chapter.setCourseName("Course " + courseId);
        chapter.setTeacher("{\"teacherName\":\"Teacher\"}");
        return chapter;
    }

    @Test
    public void listsTheSavedChaptersOfTheCourseOnly() {
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        RkChapterDao dao = RkChapterDao.getInstance(RuntimeEnvironment.getApplication());
        dao.save(chapter(1, 7, puid, "One"));
        dao.save(chapter(2, 7, puid, "Two"));
        // The course 8 row is the one the screen must leave out.
        dao.save(chapter(3, 8, puid, "Other course"));

        // The intent has no component; buildActivity supplies the activity class.
        Intent intent = new Intent().putExtra("courseId", 7);
        RkOffLineDownloadChapterActivity activity = Robolectric.buildActivity(RkOffLineDownloadChapterActivity.class, intent).setup().get();

        assertEquals(2, RkOffLineDownloadChapterActivity.getChapters(activity).size());
        assertEquals(2, RkOffLineDownloadChapterActivity.getAdapter(activity).getItemCount());
        // The empty view is GONE because the list holds two chapters.
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(7, RkOffLineDownloadChapterActivity.getCourseId(activity));
    }
}
