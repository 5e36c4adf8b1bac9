/*
 * Copies text found by a screen to the clipboard and confirms it to the user with a toast, using
 * the host fragment's activity as the context.
 */
package app.share;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

/**
 * Hands on text that a screen found (such as the content of a QR code recognised in an image):
 * the text is copied to the clipboard and the user is told so.
 */
public class ShareHelper {

    public final Fragment host;

    public ShareHelper(Fragment host) {
        this.host = host;
    }

    public void handle(String text) {
        Context context = host.getActivity();
        // Nothing is copied and no toast appears when the fragment has no activity or the text is
        // empty.
        if (context == null || StringUtils3.isEmpty(text)) {
            return;
        }
        StringUtils3.copyToClipboard(context, text);
        ToastUtils2.showToast(context, "已复制到剪贴板");
    }
}
