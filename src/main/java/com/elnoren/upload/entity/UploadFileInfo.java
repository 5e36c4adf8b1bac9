/*
 * Plain serializable record of one upload, with getters and setters only. No field is checked or
 * derived, so the completed codes 0, 1 and 2 hold only as far as the callers that set them keep
 * them.
 */
package com.elnoren.upload.entity;

import java.io.Serializable;

/**
 * A file uploaded to the cloud list: its upload id, title, author, time, the address it goes to,
 * and how far it got (completed: 0 not finished, 1 done, 2 failed).
 */
public class UploadFileInfo implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** The type of upload the cloud list asks the manager for: books. */
    public static final int bookType = 1;

    private String upid;
    private String title;
    private String autor;
    /**
     * Stored exactly as given; this class fixes no unit for it.
     */
    private long uploadTime;
    private String uploadUrl;
    /**
     * Defaults to 0, the not-finished code, until set.
     */
    private int completed;

    public String getUpid() {
        return upid;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }
}
