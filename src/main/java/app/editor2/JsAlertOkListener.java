/*
 * Dialog button listener that confirms the pending JavaScript alert result and closes the dialog;
 * until the result is confirmed, the page's script stays waiting.
 */
package app.editor2;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class JsAlertOkListener implements DialogInterface.OnClickListener {

    public final EditorWebChromeClient owner;
    public final JsResult result;

    public JsAlertOkListener(EditorWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
        dialog.dismiss();
    }
}
