/*
 * Handles CLIENT_OPEN_COURSE_CHAPTER by passing the page's raw, unparsed data to the course
 * navigator along with REQUEST_CODE. Empty data is ignored.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.course.data.CourseNavigatorProxy;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_OPEN_COURSE_CHAPTER")
public class OpenCourseChapterHandler extends BaseHandler {

    /**
     * This code is never added to pendingRequestCodes, so dispatchActivityResult does not route
     * results for it.
     */
    public static final int REQUEST_CODE = 0x4507;

    public OpenCourseChapterHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openChapter(String data) {
        if (StringUtils3.isEmpty(data)) {
            return;
        }
        CourseNavigatorProxy.getInstance().openCoursePage(activity, data, REQUEST_CODE);
    }

    @Override
    public void execute(String data) {
        openChapter(data);
    }
}
