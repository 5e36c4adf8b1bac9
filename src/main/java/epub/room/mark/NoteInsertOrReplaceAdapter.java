/*
 * Room insertion adapter for inserting or replacing a note. Binding matches NoteInsertAdapter
 * index for index, so both must change together. With INSERT OR REPLACE, a row with the same uuid
 * is deleted and the new one inserted, so every column takes the new object's value and none of
 * the old row survives.
 */
package epub.room.mark;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elnoren.reader.epub.mark.PageMark;

public class NoteInsertOrReplaceAdapter extends EntityInsertionAdapter<PageMark> {
    public final MarkDatabase database;

    public NoteInsertOrReplaceAdapter(MarkDatabase inst, RoomDatabase roomDB) {
        super(roomDB);
        this.database = inst;
    }

    @Override
    public String createQuery() {
        // The column order in this list fixes bind indexes 1 to 17.
        return "INSERT OR REPLACE INTO `note`(`uuid`,`bookId`,`userId`,`content`,`fileId`,`fileId2`,`contentId`,`contentId2`,`offset`,`offset2`,`type`,`createTime`,`modifyTime`,`mark`,`noteId`,`version`,`operation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Text fields that are null are bound as SQL NULL, because bindString rejects null. For
     * example, a note with no mark text stores NULL at index 14.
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
        // Integer fields go straight to bindLong, in the same order as their columns, from fileId
        // at index 5 to modifyTime at index 13.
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
