/*
 * Runnable that opens the knowledge pager for the loader's course in teacher mode, unless the
 * loader's activity is already destroyed.
 */
package app.jsbridge.handler;

import android.content.Intent;

import app.common.util.ImageLoader;
import app.model.parcel.CourseSelection;
import app.melvoza.KnowledgePagerFragment;

import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.webapp.bean.ChapterDetails;

public class OpenKnowledgePageTask implements Runnable {

    public final ChapterCourseLoader owner;
    public final Course course;

    public OpenKnowledgePageTask(ChapterCourseLoader owner, Course course) {
        this.owner = owner;
        this.course = course;
    }

    @Override
    public void run() {
        if (ImageLoader.isActivityDestroyed(owner.owner.activity)) {
            return;
        }
        // The course and the chapter to show are stored in static fields instead of intent extras,
        // so they are set before startActivity.
        course.isMirror = 1;
        CourseSelection.course = course;

        // getActiveIndex must be a valid index into getChapterList, or get throws here.
        int index = owner.details.getActiveIndex();
        KnowledgePagerFragment.pendingChapterId =
                owner.details.getChapterList().get(index).getId();
        Intent intent = new Intent(owner.owner.activity, KnowledgePagerActivity.class);
        intent.putExtra("from", "teacher");
        intent.putExtra("role", 1);
        owner.owner.activity.startActivity(intent);
    }
}
