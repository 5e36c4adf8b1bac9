/*
 * Room insertion adapter that writes one PageMark as a new note row. Room compiles the INSERT OR
 * ABORT statement from createQuery once and calls bind for each entity, filling all 17
 * placeholders in column order. If the uuid already exists, the statement aborts with a constraint
 * error instead of overwriting the row.
 */
package epub.room.mark;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.reader.epub.mark.PageMark;

public class NoteInsertAdapter extends EntityInsertionAdapter<PageMark> {
    public final MarkDatabase database;

    public NoteInsertAdapter(MarkDatabase inst, RoomDatabase roomDB) {
        super(roomDB);
        this.database = inst;
    }

    @Override
    public String createQuery() {
        // The placeholder order fixes the bind indexes: index 3 is userId, filled from getPuid,
        // and index 15 is noteId, filled from getNoteCid.
        return "INSERT OR ABORT INTO `note`(`uuid`,`bookId`,`userId`,`content`,`fileId`,`fileId2`,`contentId`,`contentId2`,`offset`,`offset2`,`type`,`createTime`,`modifyTime`,`mark`,`noteId`,`version`,`operation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * String fields are null-checked because bindString does not accept null, so a missing value
     * is stored as SQL NULL instead. The uuid column is NOT NULL, so a null uuid makes the insert
     * fail.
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
        // The numeric fields are bound with bindLong without a null check. Their columns are
        // declared INTEGER NOT NULL.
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
    }
}
