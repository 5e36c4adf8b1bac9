/*
 * A stateless shared instance that creates and shows a DeleteConfirmDialog.
 */
package app.reader.marks;

import android.content.Context;
import android.view.View;

/**
 * Shows the reader's confirmation dialogs.
 */
public class DialogBuilder {
    private static final DialogBuilder INSTANCE = new DialogBuilder();

    public static DialogBuilder getInstance() {
        return INSTANCE;
    }

    public DeleteConfirmDialog showConfirmDialog(Context context, View.OnClickListener listener) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, listener);
        dialog.show();
        // The shown dialog is returned so the caller can dismiss it from its listener.
        return dialog;
    }
}
