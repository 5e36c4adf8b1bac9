package app.note.video;

import android.content.Context;

// SKELETON
public class CloudNoteManager {

    public static CloudNoteManager instance;
    public Context context;

    public static synchronized CloudNoteManager getInstance(Context context) {
        if (instance == null) {
            instance = new CloudNoteManager();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
