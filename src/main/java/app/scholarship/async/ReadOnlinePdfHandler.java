/*
 * Handler that closes the online PDF screen once a file result arrives. Message 0 opens the PDF
 * named by the string in msg.obj. Message 1 shows msg.obj as a toast, or a default failure text
 * when msg.obj is null. Both messages close the activity afterwards, and other codes are ignored.
 */
package app.scholarship.async;

import android.os.Handler;
import android.os.Message;

import com.fanzhou.scholarship.ui.ReadOnlinePdf;

import app.common.util.ToastUtils2;

public class ReadOnlinePdfHandler extends Handler {

    public final ReadOnlinePdf pdfActivity;

    public ReadOnlinePdfHandler(ReadOnlinePdf pdf) {
        super();
        this.pdfActivity = pdf;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                pdfActivity.openPdf((String) msg.obj);
                pdfActivity.finish();
                break;
            }

            case 1: {
                if (msg.obj != null) {
                    ToastUtils2.showText(pdfActivity, (String) msg.obj);
                }
                else {
                    ToastUtils2.showText(pdfActivity, "获取文件失败");
                }
                pdfActivity.finish();
                break;
            }

            default: {
                break;
            }
        }
    }
}
