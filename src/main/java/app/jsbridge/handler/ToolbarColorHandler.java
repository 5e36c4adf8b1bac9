/*
 * Bridge handler for CLIENT_TOOLBAR_COLOR that passes the page's JSON to a ToolbarColorTask run
 * through TaskRunner.runSafely, which parses both colors and applies them to the viewer fragment.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.fanzhou.ui.WebClient;

import app.readsubject.TargetNames;
import core.util.TaskRunner;

/**
 * 修改工具栏标题颜色和背景颜色
 */
@TargetNames(name = "CLIENT_TOOLBAR_COLOR")
public class ToolbarColorHandler extends BaseHandler {

    public ToolbarColorHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        TaskRunner.runSafely(new ToolbarColorTask(this, json));
    }
}
