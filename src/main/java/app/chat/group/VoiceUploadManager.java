package app.chat.group;

import android.content.Context;

// SKELETON
public class VoiceUploadManager {

    public static VoiceUploadManager instance;
    public Context context;

    public static synchronized VoiceUploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceUploadManager();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
