/*
 * Queries the shelf content provider for one classification and emits the resulting cursor. An
 * empty or null keyword selects books with no classification. Rows are sorted by orderBy
 * descending, then by updateTime descending, which matches the values UpdateOrderRunnable stores.
 */
package app.bookshelf;

import android.content.ContextWrapper;
import android.database.Cursor;

import app.bookshelf.provider.BookShelfUris;
import app.common.util.StringUtils3;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShelfQueryOnSubscribe implements ObservableOnSubscribe<Cursor> {

    public ShelfQueryOnSubscribe(BookShelfFragment2 controller, String keyword) {
        this.controller = controller;
        this.keyword = keyword;
    }

    @Override
    public void subscribe(ObservableEmitter<Cursor> emitter) throws Exception {
        ContextWrapper activity = controller.getActivity();
        Cursor cursor;
        if (!StringUtils3.isEmpty(keyword)) {
            // The keyword is passed as a selection argument, so it is bound as a value and not
            // pasted into the SQL.
            cursor = activity.getContentResolver().query(BookShelfUris.getShelfUri(), null,
                    "classify=?", new String[]{keyword}, "t_shelf.orderBy desc,t_shelf.updateTime desc");
        } else {
            cursor = activity.getContentResolver().query(BookShelfUris.getShelfUri(), null,
                    "classify is null", null, "t_shelf.orderBy desc,t_shelf.updateTime desc");
        }
        emitter.onNext(cursor);
    }

    public final BookShelfFragment2 controller;
    public final String keyword;
}
