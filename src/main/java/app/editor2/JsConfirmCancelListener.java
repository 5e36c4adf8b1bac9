/*
 * Dialog button listener that cancels the pending JavaScript confirm result, so the page's confirm
 * call returns false, and then closes the dialog.
 */
package app.editor2;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class JsConfirmCancelListener implements DialogInterface.OnClickListener {

    public final EditorWebChromeClient owner;
    public final JsResult result;

    public JsConfirmCancelListener(EditorWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
        dialog.dismiss();
    }
}
