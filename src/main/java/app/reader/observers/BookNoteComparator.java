/*
 * Orders book notes by page type, then by page number, both ascending, and only ever returns -1, 0
 * or 1.
 */
package app.reader.observers;

import com.elnoren.reader.pdz.bean.BookNote;
import com.elnoren.reader.pdz.viewmodel.BookNoteViewModel;

import java.util.Comparator;

public class BookNoteComparator implements Comparator<BookNote> {

    public BookNoteComparator(BookNoteViewModel loader) {
        bookNoteModel = loader;
    }

    @Override
    public int compare(BookNote n1, BookNote n2) {
        int result = 0;
        int type1 = n1.getPageType(), type2 = n2.getPageType();
        // Example: types 1 and 2 give -1; page numbers are compared only when the types are equal.
        if (type1 > type2) {
            result = 1;
        } else if (type1 < type2) {
            result = -1;
        } else {
            int p1 = n1.getPageNo(), p2 = n2.getPageNo();
            if (p1 > p2) {
                result = 1;
            } else if (p1 < p2) {
                result = -1;
            } else {
                result = 0;
            }
        }

        return result;
    }

    public final BookNoteViewModel bookNoteModel;
}
