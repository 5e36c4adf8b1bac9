package app.downloadcenter.adapter.manager;

import android.content.Context;

// SKELETON
public class DownloadManager2 {

    public static DownloadManager2 instance;
    public Context context;

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
