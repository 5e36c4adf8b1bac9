/*
 * Plain holder that is neither Serializable nor Parcelable, so it cannot be put into an Intent or
 * Bundle as it is.
 */
package com.elnoren.misavio.common.model;

import java.io.File;

/**
 * A document of a chapter card to download: its type (file extension), where it comes from,
 * where it is stored and the name it is shown under.
 */
public class DownloadBean {
    public String fileType;
    public String downloadUrl;
    public File filePath;
    public String docName;
}
