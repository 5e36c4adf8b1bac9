package app.downloadcenter.adapter;

// SKELETON
public class DownloadPaths {
}
