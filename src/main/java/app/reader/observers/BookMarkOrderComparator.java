/*
 * Orders bookmarks by page type, then by page number, both ascending.
 */
package app.reader.observers;

import com.elnoren.reader.pdz.viewmodel.BookMarkViewModel;

import java.util.Comparator;

import reader.pdz.activity.model.NoteInfo2;

public class BookMarkOrderComparator implements Comparator<NoteInfo2> {

    public BookMarkOrderComparator(BookMarkViewModel loader) {
        bookMarkModel = loader;
    }

    @Override
    public int compare(NoteInfo2 o1, NoteInfo2 o2) {
        int result = 0;
        if (o1.getPageType() == o2.getPageType()) {
            // Uses the difference of page numbers: pages 3 and 7 give -4, so o1 sorts first.
            result = o1.getPageNo() - o2.getPageNo();
        } else {
            result = o1.getPageType() - o2.getPageType();
        }

        return result;
    }

    public final BookMarkViewModel bookMarkModel;
}
