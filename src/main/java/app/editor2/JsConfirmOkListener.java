/*
 * Dialog button listener that confirms the pending JavaScript confirm result, so the page's
 * confirm call returns true, and then closes the dialog.
 */
package app.editor2;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class JsConfirmOkListener implements DialogInterface.OnClickListener {

    public final EditorWebChromeClient owner;
    public final JsResult result;

    public JsConfirmOkListener(EditorWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
        dialog.dismiss();
    }
}
