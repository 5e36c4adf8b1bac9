/*
 * Handles CLIENT_OPEN_COURSE_CHAPTER by passing the message's JSON text, unparsed, to the course
 * navigator, which opens a course page from the fragment's context.
 */
package app.bookshelf.upload;

import android.webkit.WebView;

import app.common.util.StringUtils3;
import app.course.data.CourseNavigatorProxy;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;

public class CourseChapterHandler extends BaseJsExecutor {
    public CourseChapterHandler(CardContentFragment fragment, WebView webview) {
        super(fragment, webview);
        eventName = "CLIENT_OPEN_COURSE_CHAPTER";
    }

    /**
     * Request code handed to the navigator with every chapter open.
     */
    public static final int REQUEST_CODE = 0x4507;

    private void openChapter(String json_str) {
        // Input that StringUtils3 treats as empty opens nothing.
        if (StringUtils3.isEmpty(json_str)) {
            return;
        }
        CourseNavigatorProxy.getInstance().openCoursePage(
                fragment.getContext(),
                json_str,
                REQUEST_CODE
        );
    }

    @Override
    public void execute(String data) {
        openChapter(data);
    }
}
