/*
 * Reusable compiled statement that deletes a single note by both book id and uuid. The caller
 * binds bookId at index 1 and uuid at index 2.
 */
package epub.room.mark;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class NoteDeleteStatement extends SharedSQLiteStatement {
    public final MarkDatabase database;

    public NoteDeleteStatement(MarkDatabase inst, RoomDatabase roomDB) {
        super(roomDB);
        this.database = inst;
    }

    @Override
    public String createQuery() {
        // The text is the same as the query on NoteDao.deleteByBookIdAndUuid.
        return "delete from note where bookId = ? and uuid = ?";
    }
}
