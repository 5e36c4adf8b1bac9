/*
 * Handles messages for a BorrowingInformationWebViewer. A what value of 0 shows a fixed toast and
 * loads empty content into the viewer; every other value gets only the base Handler behaviour.
 */
package app.clearcache.ui;

import android.os.Handler;
import android.os.Message;

import app.common.util.ToastUtils2;
import com.elnoren.mobile.main.ui.BorrowingInformationWebViewer;

public class BorrowingWebViewerHandler extends Handler {
    public final BorrowingInformationWebViewer viewer;

    public BorrowingWebViewerHandler(BorrowingInformationWebViewer viewer) {
        super();
        this.viewer = viewer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            ToastUtils2.showText(viewer, "当前频道没有数据");
            BorrowingInformationWebViewer.loadContent(viewer, "");
        }
    }
}
