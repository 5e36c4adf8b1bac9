package com.fanzhou.common;

import java.io.Serializable;

/**
 * ImageItem bean, filled from the server JSON and passed between screens.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imagePath;
    private long tokenTime;
    private boolean uploadOriginal;
    private boolean fromServer;
    private String imgUrl;
    private String result;
    private PreviewConfig config;
    private int width;
    private int height;
    private String thumbnailPath;
    private int selectType;
    public static String SELECT_TYPE;

    public ImageItem() {
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getTokenTime() {
        return tokenTime;
    }

    public void setTokenTime(long tokenTime) {
        this.tokenTime = tokenTime;
    }

    public boolean isUploadOriginal() {
        return uploadOriginal;
    }

    public void setUploadOriginal(boolean uploadOriginal) {
        this.uploadOriginal = uploadOriginal;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getResult() {
        return result;
    }

    public PreviewConfig getConfig() {
        return config;
    }

    public void setConfig(PreviewConfig config) {
        this.config = config;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getSelectType() {
        return selectType;
    }
}
