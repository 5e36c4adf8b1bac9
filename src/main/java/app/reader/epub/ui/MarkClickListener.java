/*
 * Copies the clicked mark's file id, content id and offset into a new BookMarks place and passes
 * it to addBookmark on the adapter's actions. The view's tag must be the Integer position; a null
 * tag fails when it is unboxed.
 */
package app.reader.epub.ui;

import android.view.View;

import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;

/**
 * A mark row's click (its tag holds the position): opens the mark's place.
 */
public class MarkClickListener implements View.OnClickListener {
    public final MarkListAdapter adapter;

    public MarkClickListener(MarkListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        PageMark mark = adapter.getItem((Integer) view.getTag());
        BookMarks place = new BookMarks();
        place.setFileId(mark.getFileId());
        place.setContentId(mark.getContentId());
        place.setOffset(mark.getOffset());
        MarkListAdapter.getActions(adapter).addBookmark(place);
    }
}
