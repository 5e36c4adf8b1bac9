/*
 * Bridge handler that reads toolbarType from the page's JSON and applies it to the title bar
 * through setClientToolMode.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

/**
 * 设置WebViewer的toolbar样式
 */
@TargetNames(name = "CLIENT_TOOLBAR_TYPE")
public class ToolbarTypeHandler extends BaseHandler {
    public ToolbarTypeHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        if (StringUtils3.isBlank(json)) return;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // -1 marks a missing or non-numeric value, which is skipped; the call is also skipped
            // when the title bar is null or reports that it is not added.
            int toolbarType = jsonObject.optInt("toolbarType", -1);
            if (toolbarType != -1 && titleBar != null && titleBar.isAdded()) {
                titleBar.setClientToolMode(toolbarType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
