/*
 * Handles CLIENT_OPEN_URL by passing a non-empty URL from the message to the navigator's
 * openCourse with the host activity.
 */
package app.bookshelf.upload;

import android.text.TextUtils;
import android.webkit.WebView;

import app.course.data.CourseNavigatorProxy;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;

public class UrlHandler extends BaseJsExecutor {
    public UrlHandler(CardContentFragment fragment, WebView webview) {
        super(fragment, webview);
        eventName = "CLIENT_OPEN_URL";
    }

    /**
     * Public, so a URL can be opened without going through execute; null or empty URLs are
     * ignored.
     */
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        CourseNavigatorProxy.getInstance().openCourse(activity, url);
    }

    @Override
    public void execute(String data) {
        openUrl(data);
    }
}
