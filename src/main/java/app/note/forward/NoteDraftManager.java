package app.note.forward;

import android.content.Context;

// SKELETON
public class NoteDraftManager {

    public static NoteDraftManager instance;
    public Context context;

    public static synchronized NoteDraftManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoteDraftManager();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
