/*
 * Handles CLIENT_TOOLBAR_TITLE by reading webTitle from the page's JSON and setting it on the
 * title bar assigned through setTitleBar.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

@TargetNames(name = "CLIENT_TOOLBAR_TITLE")
@NBSInstrumented
public class SetToolbarTitleHandler extends BaseHandler {

    public SetToolbarTitleHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void applyTitle(String title) {
        // A blank or missing title, which optString returns as an empty string, leaves the current
        // title as it is; so does a title bar that was never set.
        if (StringUtils3.isBlank(title)) {
            return;
        }
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void execute(String data) {
        if (StringUtils3.isEmpty(data)) {
            return;
        }
        try {
            String title = NBSJSONObjectInstrumentation.init(data).optString("webTitle");
            applyTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
