/*
 * Click handler for a confirm dialog. When pressed, it closes the stored CustomDialog and starts
 * an asynchronous collect request through ResourceCollectHelper, passing on the title, texts,
 * cancelable flag and callback it was built with.
 */
package app.resource.ui;

import android.app.Activity;
import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final CustomDialog dialog;
    public final Activity activity;
    public final String title;
    public final String message;
    public final String positiveText;
    public final String negativeText;
    public final boolean cancelable;
    public final ResourceCollectHelper.ActionCallback callback;

    public ConfirmDialogClickListener(CustomDialog dialog, Activity activity, String title, String message, String positiveText, String negativeText, boolean cancelable, ResourceCollectHelper.ActionCallback callback) {
        super();
        this.dialog = dialog;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the stored CustomDialog field, not the DialogInterface argument that shares
        // its name; the request is sent only after the dialog is gone.
        this.dialog.dismiss();
        ResourceCollectHelper.sendCollectRequestAsync(activity, title, message, positiveText, negativeText, cancelable, callback);
    }
}
