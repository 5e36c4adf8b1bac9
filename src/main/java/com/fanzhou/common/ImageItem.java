/*
 * Carries one picture through picking, uploading and previewing: its local path, server url,
 * thumbnail, size, flags and the preview's Result and PreviewConfig. The Parcel constructor and
 * `writeToParcel` mirror each other field by field, so a new field must be added at the same place
 * in both. The class is also Serializable, which is why Result and PreviewConfig implement
 * Serializable too.
 */
package com.fanzhou.common;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * ImageItem bean, filled from the server JSON and passed between screens.
 */
public class ImageItem implements Parcelable, Serializable {

    /**
     * Fixed serial version; a stream written with another value fails to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    private String imagePath;
    private long tokenTime;
    private boolean uploadOriginal;
    private boolean fromServer;
    private String imgUrl;
    private Result result;
    private PreviewConfig config;
    private int width;
    private int height;
    private String thumbnailPath;
    /**
     * Holds a SELECT_TYPE ordinal as an int; the default 0 is SELECT_TYPE_IMAGE, so items made
     * with the no-argument constructor are picture cells.
     */
    private int selectType;

    /** Kind of a grid cell: a picked image, or one of the action cells. */
    public enum SELECT_TYPE {
        /**
         * Ordinals are stored in `selectType`, so reordering these constants changes what stored
         * values mean.
         */
        SELECT_TYPE_IMAGE, SELECT_TYPE_ADD, SELECT_TYPE_GALLERY, SELECT_TYPE_TAKE_PHOTO
    }

    public ImageItem() {
    }

    /** An action cell of the given SELECT_TYPE ordinal. */
    public ImageItem(int selectType) {
        this.selectType = selectType;
    }

    public ImageItem(Parcel in) {
        imagePath = in.readString();
        tokenTime = in.readLong();
        // Booleans travel as one byte each: 1 for true, 0 for false, and any nonzero byte reads as
        // true.
        uploadOriginal = in.readByte() != 0;
        fromServer = in.readByte() != 0;
        imgUrl = in.readString();
        // Written with `writeSerializable`, so a null Result round-trips as null.
        result = (Result) in.readSerializable();
        // `writeValue` and `readValue` accept the Serializable config or null; this class's loader
        // resolves PreviewConfig.
        config = (PreviewConfig) in.readValue(getClass().getClassLoader());
        // Width and height have no setters here, so outside a Parcel they stay 0.
        width = in.readInt();
        height = in.readInt();
        thumbnailPath = in.readString();
        selectType = in.readInt();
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

    public Result getResult() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeLong(tokenTime);
        dest.writeByte((byte) (uploadOriginal ? 1 : 0));
        dest.writeByte((byte) (fromServer ? 1 : 0));
        dest.writeString(imgUrl);
        dest.writeSerializable(result);
        dest.writeValue(config);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(thumbnailPath);
        dest.writeInt(selectType);
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * What the preview did to a picture of the editor: opt 1 removed it, opt 2 replaced it (by the
     * item's image path); position is its place in the editor, url the picture it showed.
     */
    public static class Result implements Serializable {
        private int opt;
        private int position;
        private String url;

        /**
         * Fields are set only here, so a Result does not change after it is made.
         */
        public Result(int opt, int position, String url) {
            this.opt = opt;
            this.position = position;
            this.url = url;
        }

        public int getOpt() {
            return opt;
        }

        public int getPosition() {
            return position;
        }

        public String getUrl() {
            return url;
        }
    }
}
