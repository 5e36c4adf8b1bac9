/*
 * Handles the CLIENT_BIND_XUEHAO bridge message: it parses the page's JSON payload and hands the
 * bind and ignore URLs to BindHelper.startBind, along with the viewer fragment from BaseHandler.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.account.login.listeners.BindHelper;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_BIND_XUEHAO")
public class BindXuehaoExecutor extends BaseHandler {

    public BindXuehaoExecutor(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String protocalData) {
        // An empty payload is dropped silently, so nothing is bound.
        if (StringUtils3.isEmpty(protocalData))
            return;

        try {
            JSONObject jsonObject = new JSONObject(protocalData);

            // A missing key does not throw here because optString substitutes a default, so
            // parsing fails only on malformed JSON.
            String bindUrl = jsonObject.optString("bindUrl");
            String ignoreUrl = jsonObject.optString("ignoreUrl");

            bindUser(ignoreUrl, bindUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This helper takes the ignore URL first, while startBind takes the bind URL first; keep the
     * order aligned when editing.
     */
    private void bindUser(String ignoreUrl, String bindUrl) {
        BindHelper.startBind(getViewerFragment(), bindUrl, ignoreUrl);
    }
}
