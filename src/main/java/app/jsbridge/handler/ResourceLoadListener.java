/*
 * Callback for a resource collect action belonging to SubscribeResourceCommand. It shows an error
 * message when the action starts, and on completion it hides the loading view and reports the
 * saved resource back to the page.
 */
package app.jsbridge.handler;

import app.common.util.StringUtils3;
import app.resource.ui.ResourceCollectHelper;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

public class ResourceLoadListener implements ResourceCollectHelper.ActionCallback {

    public final SubscribeResourceCommand owner;

    public ResourceLoadListener(SubscribeResourceCommand owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String url, Result result) {
        // A result that arrives after the web client is gone or while the activity is finishing is
        // dropped, and the loading view is left untouched.
        if (owner.webClient != null && owner.getActivity() != null && !owner.getActivity().isFinishing()) {
            owner.webClient.hideLoading();
            if (result.getStatus() == 1) {
                Resource json = (Resource) result.getData();
                // The reply is built by hand; for example, key "k1" and cataid "c2" give
                // {"key":"k1", "cataid":"c2", "status":1}. A status other than 1 sends no reply.
                String nameStr = String.format("{\"key\":\"%s\", \"cataid\":\"%s\", \"status\":%d}", json.getKey(), json.getCataid(), 1);
                owner.replyToPage(nameStr);
            }

        }
    }

    @Override
    public void onStart(String url, String errorMsg) {
        // When the start carries no error message, nothing is shown.
        if (!StringUtils3.isEmpty(errorMsg)) {
            owner.webClient.showMessage(errorMsg, true);
        }
    }
}
