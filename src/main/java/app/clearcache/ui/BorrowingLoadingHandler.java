/*
 * Handles messages for a BorrowingInformationLoading screen. A message whose what equals that
 * screen's no-content code shows a fixed toast, and one equal to its close-loading code cancels
 * the loading indicator; other codes are ignored.
 */
package app.clearcache.ui;

import android.os.Handler;
import android.os.Message;

import app.common.util.ToastUtils2;
import com.elnoren.mobile.main.ui.BorrowingInformationLoading;

public class BorrowingLoadingHandler extends Handler {
    public final BorrowingInformationLoading loading;

    public BorrowingLoadingHandler(BorrowingInformationLoading loading) {
        super();
        this.loading = loading;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BorrowingInformationLoading.getWhatNoContent(loading)) {
            ToastUtils2.showText(loading, "相关内容为空");
        } else if (msg.what == BorrowingInformationLoading.getWhatCloseLoading(loading)) {
            ToastUtils2.cancelLoading(loading);
        }
    }
}
