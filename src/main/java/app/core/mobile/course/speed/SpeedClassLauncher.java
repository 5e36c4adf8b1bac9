/*
 * Builds web viewer parameters from the title and the address, then starts the viewer activity
 * with them as an extra.
 */
package app.core.mobile.course.speed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Opens a speed class (a course document kept in the cloud disk) in the web viewer, titled with
 * its name.
 */
public class SpeedClassLauncher {

    public static void open(Context context, String title, String url) {
        // A null context or an empty address opens nothing and raises no error.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setTitle(title);
        params.setUrl(url);
        params.setUseClientTool(0);
        params.setToolbarType(0);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        context.startActivity(intent);
    }
}
