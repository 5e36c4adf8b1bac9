package app.email.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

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
}
