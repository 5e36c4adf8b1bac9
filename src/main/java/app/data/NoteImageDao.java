package app.data;

import android.content.Context;

// SKELETON
public class NoteImageDao {

    public static NoteImageDao instance;
    public Context context;

    public static synchronized NoteImageDao getInstance(Context context) {
        if (instance == null) {
            instance = new NoteImageDao();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
