/*
 * Switches the title bar's full-screen mode using the enabled value sent by the page.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtil;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

@TargetNames(name = "CLIENT_FULL_SCREEN")
@NBSInstrumented
public class FullScreenHandler
        extends BaseHandler {
    public FullScreenHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        if (StringUtil.isEmpty(json)) {
            return;
        }
        try {
            // optInt reads a missing enabled key as 0; malformed JSON is logged and changes
            // nothing.
            int enabled = NBSJSONObjectInstrumentation.init(json).optInt("enabled");
            // Without a title bar, the request is parsed but has no effect.
            if (this.titleBar != null) {
                this.titleBar.setFullScreenMode(enabled);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
