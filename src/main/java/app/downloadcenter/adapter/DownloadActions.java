package app.downloadcenter.adapter;

// SKELETON
public class DownloadActions {
}
