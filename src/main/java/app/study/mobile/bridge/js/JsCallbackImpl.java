/*
 * Turns a named JavaScript call into a screen: only the OPEN_URL name with a JSON body holding a
 * non-empty "url" starts the web viewer, and every other case answers false with no side effects.
 */
package app.study.mobile.bridge.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import app.study.web.JsCallback;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's JavaScript calls: "CLIENT_OPEN_URL" opens {"url", "title"} in the web viewer.
 */
public class JsCallbackImpl implements JsCallback.Handler {

    public static final String OPEN_URL = "CLIENT_OPEN_URL";

    @Override
    public boolean handle(Context context, String name, String content) {
        // Other names and a null body are declined before any parsing.
        if (!OPEN_URL.equals(name) || content == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(content);
            String url = json.optString("url");
            // optString yields "" for a missing url, so such a body is declined; a missing title
            // becomes "".
            if (url.length() == 0) {
                return false;
            }
            WebViewerParams params = new WebViewerParams();
            params.setUrl(url);
            params.setTitle(json.optString("title"));
            Intent intent = new Intent(context, WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", (Parcelable) params);
            // A start from a non-Activity context needs a new task, or Android refuses it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
