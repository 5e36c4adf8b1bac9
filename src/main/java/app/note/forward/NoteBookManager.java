package app.note.forward;

import android.content.Context;

// SKELETON
public class NoteBookManager {

    public static NoteBookManager instance;
    public Context context;

    public static synchronized NoteBookManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoteBookManager();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
