/*
 * Handles CLIENT_OPEN_LIVE by passing non-empty message text to the navigator's openSubject
 * together with the host activity.
 */
package app.bookshelf.upload;

import android.webkit.WebView;

import app.common.util.StringUtils3;
import app.course.data.CourseNavigatorProxy;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;

public class LiveHandler extends BaseJsExecutor {
    public LiveHandler(CardContentFragment fragment, WebView webview) {
        super(fragment, webview);
        eventName = "CLIENT_OPEN_LIVE";
    }

    @Override
    public void execute(String data) {
        // Empty input ends the call without navigating.
        if (StringUtils3.isEmpty(data)) {
            return;
        }

        CourseNavigatorProxy.getInstance().openSubject(activity, data);
    }
}
