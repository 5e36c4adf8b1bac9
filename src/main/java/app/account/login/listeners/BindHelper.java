/*
 * Both entry points lead into open, which prefers the bind address over the skip address and
 * starts WebAppViewerActivity with a WebViewerParams that carries it. When both addresses are
 * empty, nothing opens and no error is raised.
 */
package app.account.login.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import app.common.util.StringUtils3;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Opens the page where a freshly logged-in user binds a student number; without a bind page the
 * page the server gives for skipping the binding is opened.
 */
public class BindHelper {

    public static void bind(Activity activity, String bindUrl, String ignoreUrl) {
        open(activity, bindUrl, ignoreUrl);
    }

    public static void startBind(Fragment fragment, String bindUrl, String ignoreUrl) {
        // A fragment that is not attached to an activity has no context to start from, so the call
        // is dropped.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        open(fragment.getActivity(), bindUrl, ignoreUrl);
    }

    private static void open(Context context, String bindUrl, String ignoreUrl) {
        // bindUrl wins whenever it is non-empty. For example, bindUrl "" with ignoreUrl "u" opens
        // "u", and both empty returns at the next check.
        String url = StringUtils3.isEmpty(bindUrl) ? ignoreUrl : bindUrl;
        if (StringUtils3.isEmpty(url)) {
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setUseClientTool(1);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        // The cast selects the Parcelable overload of putExtra, which stores the params under the
        // key "webViewerParams".
        intent.putExtra("webViewerParams", (Parcelable) params);
        context.startActivity(intent);
    }
}
