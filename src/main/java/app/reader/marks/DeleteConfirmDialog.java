/*
 * Builds the confirmation dialog from its layout with a fixed message.
 */
package app.reader.marks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elnoren.reader.R;

/**
 * Asks whether a mark that has a note is to be deleted with its note; both buttons go to the
 * listener, which tells them apart by id (tv_confirm, tv_cancel).
 */
public class DeleteConfirmDialog extends Dialog {

    public DeleteConfirmDialog(Context context, View.OnClickListener listener) {
        super(context);
        setContentView(R.layout.lib_reader_epub_confirm_dialog);
        ((TextView) findViewById(R.id.tv_message)).setText(R.string.lib_reader_delete_note_confirm);
        findViewById(R.id.tv_confirm).setOnClickListener(listener);
        // Neither button dismisses the dialog here; the listener must call dismiss after checking
        // the clicked view's id.
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }
}
