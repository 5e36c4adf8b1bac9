/*
 * Room deletion adapter that removes a note row by its uuid primary key. Room compiles createQuery
 * once and calls bind for each PageMark before executing. A null uuid binds NULL, and uuid = NULL
 * matches no row.
 */
package epub.room.mark;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.reader.epub.mark.PageMark;

public class NoteDeleteAdapter extends EntityDeletionOrUpdateAdapter<PageMark> {
    public final MarkDatabase database;

    public NoteDeleteAdapter(MarkDatabase inst, RoomDatabase roomDB) {
        super(roomDB);
        this.database = inst;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `note` WHERE `uuid` = ?";
    }

    /**
     * Only uuid is bound, so a deletion depends on no other field of the PageMark.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, PageMark value) {
        if (value.getUuid() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getUuid());
        }
    }
}
