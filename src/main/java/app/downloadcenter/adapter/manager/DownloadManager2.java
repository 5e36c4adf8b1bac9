package app.downloadcenter.adapter.manager;

// SKELETON
public class DownloadManager2 {
}
