/*
 * Handles CLIENT_OPEN_RES: drops rapid repeat calls, parses the message into a Resource, tags it
 * with the page's current URL as referer, and lets FolderHelper open it with the activity and
 * fragment.
 */
package app.bookshelf.upload;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceParser;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class ResourceHandler extends BaseJsExecutor {
    /**
     * One FolderHelper instance serves every resource this handler opens.
     */
    public FolderHelper opener = new FolderHelper();
    public WebView webView2;

    public ResourceHandler(Fragment fragment, WebView webview) {
        super(fragment, webview);
        webView2 = webview;
        eventName = "CLIENT_OPEN_RES";
    }

    @Override
    public void execute(String json_str) {
        // The debounce key is the event name, so rapid repeats of this command are ignored.
        if (CommonUtils.isFastClick(eventName)) {
            return;
        }
        try {
            JSONObject resourceItem = NBSJSONObjectInstrumentation.init(json_str);
            Resource resource = ResourceParser.parseResource(resourceItem);
            // The referer is the WebView's URL at the moment of the call.
            resource.setReferer(webView2.getUrl());
            opener.openResource(getActivity(), fragment, resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
