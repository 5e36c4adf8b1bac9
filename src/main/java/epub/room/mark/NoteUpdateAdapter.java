/*
 * Room update adapter that rewrites every column of a note row identified by uuid. Room compiles
 * the UPDATE OR ABORT statement once and calls bind per entity, passing 17 SET values and then the
 * key. If no row has that uuid, no row changes and no error is raised.
 */
package epub.room.mark;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.reader.epub.mark.PageMark;

public class NoteUpdateAdapter extends EntityDeletionOrUpdateAdapter<PageMark> {
    public final MarkDatabase database;

    public NoteUpdateAdapter(MarkDatabase inst, RoomDatabase roomDB) {
        super(roomDB);
        this.database = inst;
    }

    @Override
    public String createQuery() {
        // The 18th placeholder is the WHERE key. The uuid in SET is filled from the same object,
        // so the key stays the same value.
        return "UPDATE OR ABORT `note` SET `uuid` = ?,`bookId` = ?,`userId` = ?,`content` = ?,`fileId` = ?,`fileId2` = ?,`contentId` = ?,`contentId2` = ?,`offset` = ?,`offset2` = ?,`type` = ?,`createTime` = ?,`modifyTime` = ?,`mark` = ?,`noteId` = ?,`version` = ?,`operation` = ? WHERE `uuid` = ?";
    }

    /**
     * Indexes 1 to 17 follow the SET list exactly as in the insert adapters, with userId from
     * getPuid and noteId from getNoteCid. Nulls become SQL NULL because bindString rejects null.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, PageMark value) {
        if (value.getUuid() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getUuid());
        }
        if (value.getBookId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getBookId());
        }
        if (value.getPuid() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getPuid());
        }
        if (value.getContent() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getContent());
        }
        stmt.bindLong(5, value.getFileId());
        stmt.bindLong(6, value.getFileId2());
        stmt.bindLong(7, value.getContentId());
        stmt.bindLong(8, value.getContentId2());
        stmt.bindLong(9, value.getOffset());
        stmt.bindLong(10, value.getOffset2());
        stmt.bindLong(11, value.getType());
        stmt.bindLong(12, value.getCreateTime());
        stmt.bindLong(13, value.getModifyTime());
        if (value.getMark() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getMark());
        }
        if (value.getNoteCid() == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, value.getNoteCid());
        }
        stmt.bindLong(16, value.getVersion());
        stmt.bindLong(17, value.getOperation());
        // The WHERE key is taken from the same object again. A null uuid binds NULL here, which
        // matches no row, so nothing is updated.
        if (value.getUuid() == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, value.getUuid());
        }
    }
}
