/*
 * Each setter forwards to the matching CustomDialog setter and returns this, so calls can chain
 * before show(). The int forms take string resource ids and the String forms take literal text;
 * the click listener is passed on unchanged.
 */
package app.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's confirm dialog (CustomDialog) under the names of the dialog builders: message,
 * positive (ok) and negative (cancel) buttons, show().
 */
public class ConfirmDialogBuilder extends CustomDialog {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }

    /**
     * A resource id and literal text go to separate CustomDialog setters; which one wins when both
     * are set is decided there.
     */
    public ConfirmDialogBuilder setMessage(int messageResId) {
        setMessageResId(messageResId);
        return this;
    }

    public ConfirmDialogBuilder setMessage(String message) {
        setMessageText(message);
        return this;
    }

    public ConfirmDialogBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
        setOkButton(textResId, listener);
        return this;
    }

    public ConfirmDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setOkButton(text, listener);
        return this;
    }

    public ConfirmDialogBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
        setCancelButton(textResId, listener);
        return this;
    }

    public ConfirmDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setCancelButton(text, listener);
        return this;
    }
}
