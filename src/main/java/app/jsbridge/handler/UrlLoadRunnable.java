/*
 * Background GET for a URL whose outcome is reported to the page. run performs the request,
 * records success or an error message, and then hands itself to AttachmentPostResultRunnable on
 * the UI thread.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.webapp.WebViewerParams;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;

public class UrlLoadRunnable implements Runnable {

    public final WebViewerParams params;
    public final OpenUrlHandler owner;
    /**
     * Starts as success 1 with a generic error text. Only a thrown exception sets 0 and a specific
     * message; the response itself is discarded.
     */
    public int success;
    public String errorMessage;

    public UrlLoadRunnable(OpenUrlHandler owner, WebViewerParams params) {
        this.owner = owner;
        this.params = params;
        success = 1;
        errorMessage = "未知网络异常";
    }

    @Override
    public void run() {
        try {
            NetworkUtils2.get(params.getUrl(), true);
        } catch (Exception e) {
            e.printStackTrace();
            success = 0;
            errorMessage = ImageLoader.getErrorMessage(owner.getActivity(), e);
        }

        // Nothing is posted once the activity or the viewer fragment is gone or finishing.
        if (owner.getActivity() == null || owner.getActivity().isFinishing() || owner.getViewerFragment() == null || owner.getViewerFragment().isFinishing()) {
            return;
        }

        owner.getActivity().runOnUiThread(new AttachmentPostResultRunnable(this));
    }
}
