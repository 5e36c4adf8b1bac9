/*
 * Builds a list of importable local files. It queries the platform media store for every external
 * file path and keeps the paths that still exist and pass DalneTiaUtils.isImportable. The scanner
 * is a lazily created singleton, and its result list is static, so one scan's results are shared
 * by all later callers.
 */
package app.dalnetia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elnoren.bookshelf.imports.ImportFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFileScanner {

    public static Object lock = new Object();

    public static LocalFileScanner instance;

    public static Context appContext;

    public static ContentResolver resolver;

    public static List<ImportFileInfo> files = new ArrayList<>();

    public static LocalFileScanner getInstance(Context context) {
        if (instance == null) {
            // The null check is repeated inside the lock so that two threads racing past the first
            // check create only one instance.
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocalFileScanner();
                    // The context and resolver are captured only when the instance is first
                    // created; contexts passed on later calls are ignored.
                    appContext = context;
                    resolver = context.getApplicationContext().getContentResolver();
                }
            }
        }
        return instance;
    }

    public List<ImportFileInfo> scanLocalFiles() {
        // A non-empty list is returned as is, so files added or removed after the first scan that
        // found anything are not picked up. An empty list leads to a fresh query.
        if (!files.isEmpty()) {
            return files;
        }
        Cursor cursor = null;
        try {
            // With no selection, every row of the external files table is visited, and only the
            // path column is read from it.
            cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                    new String[]{"_id", "_data", "_size"},
                    null, null, null);
            int column_data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(column_data);
                File file = new File(filePath);
                if (file.exists() && DalneTiaUtils.isImportable(file)) {
                    ImportFileInfo fileInfo = new ImportFileInfo(file.getAbsolutePath());
                    fileInfo.setType(0);
                    files.add(fileInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }
}
