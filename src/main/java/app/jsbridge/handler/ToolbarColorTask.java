package app.jsbridge.handler;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import core.util.CheckUtils;
import core.util.ThrowingRunnable;

@NBSInstrumented
public class ToolbarColorTask implements ThrowingRunnable {

    public final ToolbarColorHandler toolbarHandler;
    public final String colorJson;

    public ToolbarColorTask(ToolbarColorHandler toolbarHandler, String colorJson) {
        this.toolbarHandler = toolbarHandler;
        this.colorJson = colorJson;
    }

    /**
     * Both colors must be present; if only one is given, nothing changes.
     */
    @Override
    public void run() throws Throwable {
        JSONObject obj = NBSJSONObjectInstrumentation.init(colorJson);
        String barBgString = obj.optString("barBgColor");
        String titleColorString = obj.optString("titleColor");

        if (CheckUtils.isNotBlank(titleColorString) && CheckUtils.isNotBlank(barBgString)) {
            // Long.decode accepts forms like "0xFF336699" or "#336699", a full ARGB value
            // included; the fragment makes both colors opaque. A malformed value throws
            // NumberFormatException. The throw is left for the caller to handle.
            int barBgColor = Long.decode(barBgString).intValue();
            int titleColor = Long.decode(titleColorString).intValue();
            toolbarHandler.getViewerFragment().setTitleBarColor(barBgColor);
            toolbarHandler.getViewerFragment().setTitleTextColor(titleColor);
        }
    }

}
