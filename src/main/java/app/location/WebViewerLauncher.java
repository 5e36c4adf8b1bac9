/*
 * Builds and starts the intent for WebAppViewerActivity, carrying a WebViewerParams with the url
 * and title. The open methods do nothing when their context, fragment or url is null.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Opens a web page in the app's web viewer (extra "webViewerParams"), with its title.
 */
public class WebViewerLauncher {

    public static Intent buildIntent(Context context, String title, String url) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        // A null title becomes an empty string, so the viewer gets a string either way.
        params.setTitle(title == null ? "" : title);
        params.setUseClientTool(1);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, needs a new task, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void openWebViewer(Context context, String title, String url) {
        if (context != null && url != null) {
            context.startActivity(buildIntent(context, title, url));
        }
    }

    public static void openWebViewer(Fragment fragment, String title, String url) {
        if (fragment != null && fragment.getContext() != null && url != null) {
            fragment.startActivity(buildIntent(fragment.getContext(), title, url));
        }
    }
}
