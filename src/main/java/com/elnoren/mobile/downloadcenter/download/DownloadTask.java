/*
 * Holds one download's description and progress and carries it between components as a Parcelable.
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them, so
 * adding or moving a field means changing both together. The full constructors set the fetch
 * details and start in INITIALIZE, while the no-arg one leaves the state null for setters to fill.
 * Sizes, speed, percent and the counters start at zero from every constructor and are filled in
 * only through setters or a parcel.
 */
package com.elnoren.mobile.downloadcenter.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download of the download center: what it fetches, where to, and how far it has got.
 */
public class DownloadTask implements Parcelable {

    private String id;
    private int cateId;
    private String title;
    private String thumbnail;
    private String content;
    private String enclosure;
    private String enclosure1;
    private String url;
    private String fileName;
    private String filePath;
    private long totalSize;
    private long finishedSize;
    private int speed;
    private int percent;
    private DownloadState downloadState;
    /**
     * Whether the task may run off Wi-Fi; parcelled as a single byte.
     */
    private boolean allowDownOnNoWifi;
    private int sum;
    private int count;

    public DownloadTask() {
    }

    /**
     * Reads back in writeToParcel's order; a mismatch would shift every later field.
     */
    protected DownloadTask(Parcel in) {
        id = in.readString();
        cateId = in.readInt();
        title = in.readString();
        thumbnail = in.readString();
        content = in.readString();
        enclosure = in.readString();
        enclosure1 = in.readString();
        url = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        totalSize = in.readLong();
        finishedSize = in.readLong();
        speed = in.readInt();
        percent = in.readInt();
        // The state is carried by name; null stays null, and a name not in DownloadState makes
        // valueOf throw IllegalArgumentException.
        String state = in.readString();
        downloadState = state == null ? null : DownloadState.valueOf(state);
        // Any non-zero byte reads as true; writeToParcel only writes 0 or 1.
        allowDownOnNoWifi = in.readByte() != 0;
        sum = in.readInt();
        count = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(cateId);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(content);
        dest.writeString(enclosure);
        dest.writeString(enclosure1);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(totalSize);
        dest.writeLong(finishedSize);
        dest.writeInt(speed);
        dest.writeInt(percent);
        // Written as the constant's name, not its ordinal, so the constructor above can turn it
        // back with valueOf.
        dest.writeString(downloadState == null ? null : downloadState.name());
        dest.writeByte((byte) (allowDownOnNoWifi ? 1 : 0));
        dest.writeInt(sum);
        dest.writeInt(count);
    }

    /**
     * Required by Parcelable; it only delegates to the parcel constructor and plain array
     * allocation.
     */
    public static final Creator<DownloadTask> CREATOR = new Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel in) {
            return new DownloadTask(in);
        }

        @Override
        public DownloadTask[] newArray(int size) {
            return new DownloadTask[size];
        }
    };

    /**
     * Shorter form with no enclosure, which stays null.
     */
    public DownloadTask(String id, String url, String filePath, String fileName, String title, String thumbnail,
                        int cateId) {
        this(id, url, filePath, fileName, title, thumbnail, null, cateId);
    }

    /**
     * A task fetching url into fileName under the directory filePath; enclosure is the text shown
     * for it once finished (for chapters, the id of the package they belong to).
     */
    public DownloadTask(String id, String url, String filePath, String fileName, String title, String thumbnail,
                        String enclosure, int cateId) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.title = title;
        this.thumbnail = thumbnail;
        this.enclosure = enclosure;
        this.cateId = cateId;
        // New tasks start in INITIALIZE; the no-arg constructor leaves the state null instead.
        this.downloadState = DownloadState.INITIALIZE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEnclosure() {
        return enclosure;
    }

    public String getEnclosure1() {
        return enclosure1;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public boolean isAllowDownOnNoWifi() {
        return allowDownOnNoWifi;
    }

    public void setAllowDownOnNoWifi(boolean allowDownOnNoWifi) {
        this.allowDownOnNoWifi = allowDownOnNoWifi;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
