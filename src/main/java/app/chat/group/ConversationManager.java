package app.chat.group;

import android.content.Context;

// SKELETON
public class ConversationManager {

    public static ConversationManager instance;
    public Context context;

    public static synchronized ConversationManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConversationManager();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
