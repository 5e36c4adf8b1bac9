/*
 * Builds its views in code. Saving calls the save listener, if one is set, with the typed text.
 * Showing the note icon is delegated through NoteDialogHost to a NoteVisibilityHandler, which a
 * posted VisibilityUpdater drives with the place mark.
 */
package app.reader.epub.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;

/**
 * Shows a mark's text with its note to write or change; the note icon shows while the mark's place
 * is bookmarked too. Saving hands the note to the listener.
 */
public class NoteDialog extends Dialog {
    public final PageMark mark;
    public final NoteViewHolder holder;
    public final NoteDialogHost host = new NoteDialogHost();
    /**
     * Starts true; isNoteVisible reads it for classes that hold the dialog.
     */
    public boolean noteVisible = true;
    public OnSaveListener saveListener;

    public NoteDialog(Context context, PageMark mark, String note, BookMarks placeMark) {
        super(context);
        this.mark = mark;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at a density of 2.0 that is 32 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        holder = new NoteViewHolder(context);
        holder.contentView.setText(mark.getContent());
        holder.noteInput.setText(note);
        layout.addView(holder.noteIcon);
        layout.addView(holder.contentView);
        layout.addView(holder.noteInput);
        layout.addView(holder.saveButton);
        setContentView(layout);
        // Set before the post below, so that the VisibilityUpdater finds the callback when it
        // runs.
        host.visibilityCallback = new NoteVisibilityHandler(this, holder);
        // The dialog closes on save even when no listener is set, and then the typed note is lost.
        holder.saveButton.setOnClickListener(v -> {
            if (saveListener != null) {
                saveListener.onSave(NoteDialog.this, holder.noteInput.getText().toString());
            }
            dismiss();
        });
        // Posting runs the update on the main thread after the layout is attached, not during
        // construction.
        layout.post(new VisibilityUpdater(host, placeMark));
    }

    public static boolean isNoteVisible(NoteDialog dialog) {
        return dialog.noteVisible;
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.saveListener = listener;
    }

    public interface OnSaveListener {
        void onSave(NoteDialog dialog, String note);
    }

    public interface NoteVisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }

    /** The dialog's views. */
    public static class NoteViewHolder {
        public final ImageView noteIcon;
        public final TextView contentView;
        public final EditText noteInput;
        public final Button saveButton;

        /**
         * The note icon starts invisible but keeps its space, so showing it later does not shift
         * the other views.
         */
        public NoteViewHolder(Context context) {
            noteIcon = new ImageView(context);
            noteIcon.setImageResource(R.mipmap.lib_reader_header_bookmark_add_icon);
            noteIcon.setVisibility(View.INVISIBLE);
            contentView = new TextView(context);
            noteInput = new EditText(context);
            noteInput.setHint(R.string.lib_reader_note_hint);
            saveButton = new Button(context);
            saveButton.setText(R.string.lib_reader_note_save);
        }
    }

    /** Holds what the dialog's views are told when the note icon is to show or hide. */
    public static class NoteDialogHost {
        /**
         * Public and mutable. NoteDialog fills it in its constructor, and getVisibilityCallback
         * reads it through the host.
         */
        public NoteVisibilityCallback visibilityCallback;

        public static NoteVisibilityCallback getVisibilityCallback(NoteDialogHost host) {
            return host.visibilityCallback;
        }
    }
}
