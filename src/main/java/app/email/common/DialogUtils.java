package app.email.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elnoren.email.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.email.popup.DeleteConfirmDialog;

/**
 * Messages of the mail screens: a dialog with an OK button, or a toast.
 */
public class DialogUtils {

    /**
     * A dialog with the message and an OK button; nothing when the screen is already gone.
     */
    public static void showMessage(Context context, String message) {
        if (context == null || ImageLoader.isDestroyed(context) || !(context instanceof Activity)) {
            ToastUtils2.show(context, message);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showMessage(Context context, int messageResId) {
        if (context != null) {
            showMessage(context, context.getString(messageResId));
        }
    }

    public static void show(Context context, String message) {
        showMessage(context, message);
    }

    public static void showErrorDialog(Context context, String message) {
        showMessage(context, message);
    }

    public static void showToast(Context context, String message) {
        ToastUtils2.show(context, message);
    }

    /** Shows the delete confirmation; the listener hears both its confirm and its cancel button. */
    public static Dialog showDialog(Context context, View.OnClickListener listener) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog.DeleteDialogBuilder(context, listener).build();
        dialog.show();
        return hold(dialog);
    }

    /**
     * A confirmation with a title, a message and two buttons (cancel and confirm), both heard by
     * the listener, which closes the dialog.
     */
    public static Dialog showConfirmDialog(Context context, View.OnClickListener listener, String title,
                                           String cancelText, String confirmText, String message) {
        Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setContentView(R.layout.email_confirm_dialog);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        cancel.setOnClickListener(listener);
        confirm.setOnClickListener(listener);
        dialog.show();
        return hold(dialog);
    }

    private static final DialogUtils INSTANCE = new DialogUtils();

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /** Asks to confirm a deletion; the callback hears the confirm. */
    public static Dialog showDeleteDialog(Context context, com.elnoren.email.view.OptionDialog.OptionCallback callback) {
        com.elnoren.email.view.OptionDialog dialog = new com.elnoren.email.view.OptionDialog(context, callback);
        dialog.show();
        return hold(dialog);
    }

    /** The save/forward choice for an attachment. */
    public static Dialog showAttachmentDialog(Context context,
                                              com.elnoren.email.utils.AttachmentProgressDialog.AttachProgressCallback callback) {
        com.elnoren.email.utils.AttachmentProgressDialog dialog =
                new com.elnoren.email.utils.AttachmentProgressDialog(context, callback);
        dialog.show();
        return hold(dialog);
    }

    /** Shows a mail address link of a mail body, with the choice to write to it. */
    public static Dialog showMailLinkDialog(Context context,
                                            com.elnoren.email.utils.MailLinkDialog.LinkOptionCallback callback, String url) {
        com.elnoren.email.utils.MailLinkDialog dialog = new com.elnoren.email.utils.MailLinkDialog(context, callback, url);
        dialog.show();
        return hold(dialog);
    }

    /** Shows the star/read choice for the selected mails; the listener hears its three buttons. */
    public static Dialog showMarkDialog(Context context, View.OnClickListener listener) {
        MarkDialog dialog = new MarkDialog.MarkDialogBuilder(context, listener).build();
        dialog.show();
        return hold(dialog);
    }

    /** The dialogs shown here, held weakly so a closed screen's dialog is not kept. */
    private static final List<WeakReference<Dialog>> shownDialogs = new ArrayList<>();

    private static Dialog hold(Dialog dialog) {
        synchronized (shownDialogs) {
            shownDialogs.add(new WeakReference<>(dialog));
        }
        return dialog;
    }

    /** Dismisses every dialog shown here that is still showing, and lets go of them all. */
    public static void dismissAll() {
        synchronized (shownDialogs) {
            for (WeakReference<Dialog> ref : shownDialogs) {
                Dialog dialog = ref.get();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            shownDialogs.clear();
        }
    }
}
