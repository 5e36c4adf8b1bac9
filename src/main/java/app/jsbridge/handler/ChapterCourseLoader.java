/*
 * A background task that builds a Course holding only the chapter id. It loads that course through
 * the API host, using the handler's chapter listener and a fresh Result. It then posts the loaded
 * course to the handler's UI handler so the knowledge page can be opened.
 */
package app.jsbridge.handler;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.webapp.bean.ChapterDetails;
import com.fanzhou.loader.Result;

public class ChapterCourseLoader implements Runnable {
    public final CourseKnowledgeHandler owner;
    public final ChapterDetails details;

    public ChapterCourseLoader(CourseKnowledgeHandler courseKnowledgeHandler, ChapterDetails chapterDetails) {
        this.owner = courseKnowledgeHandler;
        this.details = chapterDetails;
    }

    @Override
    public void run() {
        Course course = new Course();
        course.id = this.details.getId();
        Result result = new Result<>();
        Course loadedCourse = ApiCallbackHost.loadCourse(this.owner.activity, course, CourseKnowledgeHandler.getChapterListener(this.owner), result);
        // Posting the open step, rather than running it here, makes it run on the UI handler's
        // looper instead of the thread that ran this task.
        CourseKnowledgeHandler.getUiHandler(this.owner).post(new OpenKnowledgePageTask(this, loadedCourse));
    }
}
