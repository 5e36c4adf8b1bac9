/*
 * Replaces the WebView's JavaScript alert and confirm dialogs with the app's ConfirmDialogBuilder
 * dialogs. The pending JsResult is passed to the button listeners, which confirm or cancel it and
 * dismiss the dialog.
 */
package app.editor2;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.common.dialog.ConfirmDialogBuilder;
import app.common.util.StringUtils3;

import com.elnoren.libhtmleditor.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class EditorWebChromeClient extends WebChromeClient {

    public final EditorFragment editor;

    public EditorWebChromeClient(EditorFragment editor) {
        this.editor = editor;
    }

    /**
     * Returning true tells the WebView the app shows the dialog itself; the script waits until the
     * OK listener confirms the result.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new ConfirmDialogBuilder(editor.getContext())
                .setMessageText(message)
                .setOkButton(R.string.ok_button, new JsAlertOkListener(this, result))
                .show();

        return true;
    }

    /**
     * The message may be JSON with message, btnOk and btnCancel keys. Text that is not JSON lands
     * in the catch, so the raw message and the default labels are used. optString gives "" for a
     * missing key, so '{"message":"Delete?","btnOk":"Yes"}' shows Delete? with Yes and the default
     * cancel label. A JSON message without a message key shows empty text.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {

        String text = message;
        String btn_ok = null , btn_cancel = null;
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(message);
            text = object.optString("message");
            btn_ok = object.optString("btnOk");
            btn_cancel = object.optString("btnCancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String ok = StringUtils3.isBlank(btn_ok) ? editor.getString(R.string.ok_button) : btn_ok;
        final String cancel = StringUtils3.isBlank(btn_cancel) ? editor.getString(R.string.cancel) : btn_cancel;

        Context context = editor.getContext();
        new ConfirmDialogBuilder(context)
                .setMessageText(text)
                .setOkButton(ok, new JsConfirmOkListener(this, result))
                .setCancelButton(cancel, new JsConfirmCancelListener(this, result))
                .show();
        return true;
    }
}
