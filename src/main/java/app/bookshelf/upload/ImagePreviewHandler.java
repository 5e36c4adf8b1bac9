/*
 * Handles CLIENT_PREVIEW_IMAGES by handing the raw message text to the navigator's openCourseByUrl
 * together with the host activity.
 */
package app.bookshelf.upload;

import android.webkit.WebView;

import app.course.data.CourseNavigatorProxy;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;

public class ImagePreviewHandler extends BaseJsExecutor {
    public ImagePreviewHandler(CardContentFragment fragment, WebView webview) {
        super(fragment, webview);
        eventName = "CLIENT_PREVIEW_IMAGES";
    }

    @Override
    public void execute(String data) {
        CourseNavigatorProxy.getInstance().openCourseByUrl(activity, data);
    }
}
