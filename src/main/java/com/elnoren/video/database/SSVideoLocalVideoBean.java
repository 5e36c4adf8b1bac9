/*
 * Mutable record of one video's download, with plain getters and setters and no checks.
 */
package com.elnoren.video.database;

/**
 * A video kept for download: its id, the file length reached so far and its download status
 * (-1 not downloaded, 0 done, 1 downloading, 2 paused, 3 waiting).
 */
public class SSVideoLocalVideoBean {

    private String videoId;
    private String url;
    /**
     * Starts at -1 rather than 0, so a new bean reads as having no length reached yet.
     */
    private int fileLength = -1;
    /**
     * Starts at -1, the not-downloaded status, so a bean that was never updated reads as not
     * downloaded.
     */
    private int downloadStatus = -1;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
