/*
 * The callback keeps the holder and the position it was bound for, because loading finishes later.
 */
package app.reader.epub.ui;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.reader.CReader;

/**
 * Shows the note of a mark row once the app has loaded it; a row that was bound again to another
 * position in the meantime is left alone.
 */
public class MarkNoteCallback implements CReader.NoteCallback {
    public final MarkListAdapter adapter;
    public final MarkListAdapter.MarkViewHolder holder;
    public final int position;

    public MarkNoteCallback(MarkListAdapter adapter, MarkListAdapter.MarkViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onNoteLoaded(String title, String content) {
        // A recycled row shows the loaded note for the wrong mark unless this check skips it. For
        // example, a holder bound at position 3 and rebound at 7 reports 7 and is skipped. When
        // the content is empty, the note layout is left as it was rather than hidden.
        if (holder.getAdapterPosition() != position || TextUtils.isEmpty(content)) {
            return;
        }
        holder.noteLayout.setVisibility(View.VISIBLE);
        holder.titleView.setText(title);
        holder.noteView.setText(content);
    }

}
