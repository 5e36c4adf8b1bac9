package app.attachment.media;

// SKELETON
public class FileDownloader {

    public interface DownloadCallback {
    }
}
