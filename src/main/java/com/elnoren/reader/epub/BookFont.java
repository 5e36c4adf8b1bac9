/*
 * Bean mirroring a stored font row, with a getter and setter for each column. downLoadState is
 * kept as an int, not as the DownLoadState enum, and nothing in this class converts between the
 * two.
 */
package com.elnoren.reader.epub;

/**
 * A font the epub reader can download, as the bookFont table keeps it: where it is fetched from,
 * its size, its preview images, where it was saved and how far its download is.
 */
public class BookFont {

    /**
     * Declaration order fixes the ordinals (Normal 0, DownLoading 1, Complete 2), which matters
     * wherever the int state is matched to these constants by ordinal.
     */
    public enum DownLoadState {
        Normal, DownLoading, Complete
    }

    private int id;
    private String name;
    private String downloadLink;
    private long fileSize;
    private String objectId;
    private String suffix;
    private String image_2x;
    private String image_3x;
    /**
     * A long like fileSize, and 0 on a new instance until setBreakPoint is called.
     */
    private long breakPoint;
    /**
     * Null until setFontPath records where the file was saved.
     */
    private String fontPath;
    /**
     * Starts at 0, the ordinal of Normal.
     */
    private int downLoadState;

    public String getName() {
        return name;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public long getFileSize() {
        return fileSize;
    }

    /** The size shown in the font list: the font file's size in bytes. */
    public long getSize() {
        // Returns the same field as getFileSize, so the two getters are interchangeable.
        return fileSize;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getImage_2x() {
        return image_2x;
    }

    public String getImage_3x() {
        return image_3x;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public int getDownLoadState() {
        return downLoadState;
    }

    public void setDownLoadState(int downLoadState) {
        this.downLoadState = downLoadState;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setImage_2x(String image_2x) {
        this.image_2x = image_2x;
    }

    public void setImage_3x(String image_3x) {
        this.image_3x = image_3x;
    }

    public long getBreakPoint() {
        return breakPoint;
    }

    public void setBreakPoint(long breakPoint) {
        this.breakPoint = breakPoint;
    }

    public String getFontPath() {
        return fontPath;
    }
}
