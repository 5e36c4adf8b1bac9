/*
 * One eagerly created instance serves every caller. Each createConfirmDialog call makes a new
 * DeleteConfirmDialog and passes the click listener into it. The dialog comes back unshown, so the
 * caller must show it.
 */
package app.reader.epub;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.reader.marks.DeleteConfirmDialog;

/**
 * Builds the epub reader's confirmation dialogs; the caller shows them.
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public Dialog createConfirmDialog(Context context, View.OnClickListener listener) {
        return new DeleteConfirmDialog(context, listener);
    }
}
