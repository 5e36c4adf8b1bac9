// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMFileMessageBody (SDK not served by any registry).
package com.hyphenate.chat;

import java.io.File;

/** Content of a message that carries a file: its local path, remote URL and download state. */
public abstract class EMFileMessageBody extends EMMessageBody {

    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    protected String fileName;
    protected String localUrl;
    protected String remoteUrl;
    protected String secret;
    protected EMDownloadStatus downloadStatus = EMDownloadStatus.PENDING;

    protected EMFileMessageBody(String localPath) {
        this.localUrl = localPath;
        this.fileName = localPath == null ? null : new File(localPath).getName();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public EMDownloadStatus downloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(EMDownloadStatus status) {
        this.downloadStatus = status;
    }
}
