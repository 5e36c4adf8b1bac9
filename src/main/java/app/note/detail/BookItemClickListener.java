/*
 * Item-click handler for a list backed by an adapter of points: the tapped row's point supplies
 * its x value, which is passed to the fragment's callback as the index to select.
 */
package app.note.detail;

import android.view.View;
import android.widget.AdapterView;

import app.chat.group2.OperationItemAdapter;
import chat.info.Point2;

public class BookItemClickListener implements AdapterView.OnItemClickListener {
    public final AttachmentPagerFragment fragment;
    public final OperationItemAdapter bookList;

    public BookItemClickListener(AttachmentPagerFragment fragment,
            OperationItemAdapter bookList) {
        this.fragment = fragment;
        this.bookList = bookList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
            long l) {
        Point2 point = bookList.getItem(i);
        // The callback may be absent, in which case the click is ignored instead of dereferencing
        // null.
        if (AttachmentPagerFragment.getCallback(fragment) != null) {
            AttachmentPagerFragment.getCallback(fragment).selectIndex(point.getX());
        }
    }
}
