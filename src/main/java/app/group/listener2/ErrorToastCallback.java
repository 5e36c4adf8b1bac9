/*
 * Save callback that shows the error message reported by DalneTiaSaver as a toast in the viewer
 * fragment's activity, ignoring the integer code.
 */
package app.group.listener2;

import app.dalnetia.DalneTiaSaver;
import app.common.util.ToastUtils2;

public class ErrorToastCallback implements DalneTiaSaver.SaveCallback {
    public final TopicImageViewerFragment host;

    public ErrorToastCallback(TopicImageViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onResult(int i, String errorMessage) {
        ToastUtils2.showText(this.host.getActivity(), errorMessage);
    }
}
