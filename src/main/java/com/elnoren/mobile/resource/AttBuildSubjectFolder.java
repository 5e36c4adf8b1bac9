package com.elnoren.mobile.resource;

import java.io.Serializable;

/**
 * A new album resource folder shared as an attachment: its content is the folder's JSON (folderName, shareType, cfid).
 */
public class AttBuildSubjectFolder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;

    public AttBuildSubjectFolder() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
