/*
 * Route listener that closes the held LoadingMessageBodyDlg once MessageRouter reports that
 * routing has finished.
 */
package app.push;

import app.message.task.MessageRouter;

import com.elnoren.mobile.push.LoadingMessageBodyDlg;

public class DlgFinisher implements MessageRouter.RouteListener {

    public final LoadingMessageBodyDlg dialog;

    public DlgFinisher(LoadingMessageBodyDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRouteFinished() {
        dialog.finish();
    }
}
