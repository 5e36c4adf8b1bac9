package app.downloadcenter.adapter;

// SKELETON
public class DownloadActions {

    public static DownloadActions instance;

    public static synchronized DownloadActions getInstance() {
        if (instance == null) {
            instance = new DownloadActions();
        }
        return instance;
    }
}
