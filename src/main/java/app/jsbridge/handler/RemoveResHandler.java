/*
 * Handles CLIENT_REMOVE_RES by showing the cancel-collect dialog with the page's raw data, and
 * leaves the reply to RemoveResCallback. Blank data shows nothing.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.resource.ui.ResourceCollectHelper;

import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_REMOVE_RES")
public class RemoveResHandler extends BaseHandler {

    public RemoveResHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String data) {
        if (StringUtils3.isBlank(data)) {
            return;
        }
        // The callback holds this handler so that it can reach its web client and reply under the
        // same bridge name.
        ResourceCollectHelper.showCancelCollectDialog(getActivity(), data, new RemoveResCallback(this));
    }
}
