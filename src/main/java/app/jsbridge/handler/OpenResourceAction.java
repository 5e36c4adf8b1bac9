/*
 * Opens a resource described by the page: the JSON parameter is parsed into a Resource, marked
 * with the current page URL as referer, and handed to FolderHelper together with the viewer
 * fragment.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceParser;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 打开资源
 */
@NBSInstrumented
@TargetNames(name = "CLIENT_OPEN_RES")
public class OpenResourceAction extends BaseHandler {

    /**
     * Created once in the constructor and reused for every open request.
     */
    public FolderHelper resourceHelper;

    public OpenResourceAction(Activity activity, WebClient webclient) {
        super(activity, webclient);
        resourceHelper = new FolderHelper();
    }


    @Override
    public void execute(String pam) {
        // Returns at once when CommonUtils.isFastClick reports a fast repeat for this handler's
        // name.
        if (CommonUtils.isFastClick(name)) {
            return;
        }

        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(pam);
            Resource res = ResourceParser.parseResource(obj);
            String url = webClient.getWebView().getUrl();
            // The resource carries the URL of the page that asked to open it as its referer.
            res.setReferer(url);

            resourceHelper.openResource(getViewerFragment().getContext(), getViewerFragment(), res);
        } catch (Exception e) {
            // Parse errors or a missing web view or fragment are printed, and the call ends
            // without opening anything.
            e.printStackTrace();
        }
    }
}
