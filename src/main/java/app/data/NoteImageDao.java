/*
 * Looks up rows in the note image table of app.dao.NoteImageDao. A lookup by code is passed
 * straight through. A lookup by image address or local path first finds the code of a matching
 * row, then reads the full row through getImage.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;

import com.elnoren.mobile.note.NoteImage;

/**
 * The local copies of note images (the table of app.dao.NoteImageDao), found by code, by image
 * address or by local file.
 */
public class NoteImageDao {

    public static NoteImageDao instance;

    public final app.dao.NoteImageDao dao;

    public NoteImageDao(app.dao.NoteImageDao dao) {
        this.dao = dao;
    }

    public static synchronized NoteImageDao getInstance(Context context) {
        if (instance == null) {
            instance = new NoteImageDao(app.dao.NoteImageDao.getInstance(context));
        }
        return instance;
    }

    public void save(NoteImage image) {
        dao.save(image);
    }

    public NoteImage findByCode(String code) {
        return dao.getImage(code);
    }

    public NoteImage findByImgUrl(String imgUrl) {
        return findBy("img_url", imgUrl);
    }

    public NoteImage findByLocalPath(String localPath) {
        return findBy("local_path", localPath);
    }

    /**
     * The first image whose column holds the value, or null.
     */
    public NoteImage findBy(String column, String value) {
        if (value == null) {
            return null;
        }
        // The table name must match the one app.dao.NoteImageDao creates. column is put into the
        // selection text as is and must be a column name; only value is bound. The limit of 1
        // picks one row when several share the value.
        Cursor cursor = dao.dbHelper.getReadableDatabase().query("tb_note_image", new String[]{"code"},
                column + " = ?", new String[]{value}, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? dao.getImage(cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }
}
