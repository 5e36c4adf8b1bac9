package app.note.forward;

import android.content.Context;

// SKELETON
public class FileRelationDao {

    public static FileRelationDao instance;
    public Context context;

    public static synchronized FileRelationDao getInstance(Context context) {
        if (instance == null) {
            instance = new FileRelationDao();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
