/*
 * Describes one image of a topic or reply: its remote address, a local file path, a thumbnail
 * address with its own width and height, the full width and height, a code, preview settings,
 * whether to upload the original, and its position. It moves between screens as an Android
 * Parcelable and by Java serialization. writeToParcel and the Parcel constructor walk the eleven
 * fields in one shared order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.TopicImageCreator;
import com.fanzhou.common.PreviewConfig;
import java.io.Serializable;

/**
 * TopicImage bean, filled from the server JSON and passed between screens.
 */
public class TopicImage implements Parcelable, Serializable {

    /**
     * A fixed UID keeps serialized images readable when fields are added. config is serialized
     * along with the image, so PreviewConfig must be Serializable whenever it is set.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<TopicImage> CREATOR = new TopicImageCreator();

    private String imgUrl;
    /**
     * localPath and imgUrl are independent and both travel through the parcel, so either one, or
     * both, may be null on the receiving side.
     */
    private String localPath;
    private String litimg;
    private int width;
    private int height;
    private int litWidth;
    private int litHeight;
    private String code;
    private PreviewConfig config;
    private boolean uploadOriginal;
    private int position;

    public TopicImage() {
    }

    public TopicImage(Parcel in) {
        imgUrl = in.readString();
        localPath = in.readString();
        litimg = in.readString();
        width = in.readInt();
        height = in.readInt();
        litWidth = in.readInt();
        litHeight = in.readInt();
        code = in.readString();
        // readValue with this class's loader rebuilds the PreviewConfig from the type tag that
        // writeValue stored, and a null config round-trips as null.
        config = (PreviewConfig) in.readValue(getClass().getClassLoader());
        // One byte, 1 for true, and any non-zero byte reads as true.
        uploadOriginal = in.readByte() != 0;
        // position is read last because writeToParcel writes it last. A field added in either
        // method must go in at the same place in the other.
        position = in.readInt();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLitimg() {
        return litimg;
    }

    public void setLitimg(String litimg) {
        this.litimg = litimg;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLitWidth() {
        return litWidth;
    }

    public int getLitHeight() {
        return litHeight;
    }

    public String getCode() {
        return code;
    }

    public PreviewConfig getConfig() {
        return config;
    }

    public void setConfig(PreviewConfig config) {
        this.config = config;
    }

    public boolean isUploadOriginal() {
        return uploadOriginal;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(localPath);
        dest.writeString(litimg);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(litWidth);
        dest.writeInt(litHeight);
        dest.writeString(code);
        // writeValue rather than a typed write lets a null config be stored and recognised on
        // reading.
        dest.writeValue(config);
        dest.writeByte((byte) (uploadOriginal ? 1 : 0));
        dest.writeInt(position);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUploadOriginal(boolean uploadOriginal) {
        this.uploadOriginal = uploadOriginal;
    }
}
