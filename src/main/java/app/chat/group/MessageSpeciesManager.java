package app.chat.group;

import android.content.Context;

// SKELETON
public class MessageSpeciesManager {

    public static MessageSpeciesManager instance;
    public Context context;

    public static synchronized MessageSpeciesManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageSpeciesManager();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
