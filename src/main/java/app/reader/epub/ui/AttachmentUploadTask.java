package app.reader.epub.ui;

import android.view.View;

/**
 * A bookmark row's click: hands the row's bookmark to the adapter's listener.
 */
public class AttachmentUploadTask implements View.OnClickListener {
    public final BookmarkAdapter adapter;
    public final int position;

    public AttachmentUploadTask(BookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        BookmarkAdapter.getListener(adapter).onBookmarkClick(adapter.getItem(position));
    }
}
