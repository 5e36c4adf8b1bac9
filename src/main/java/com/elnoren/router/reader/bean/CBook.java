/*
 * Holds a book's format, ids, paths, title and download url, and writes them to a Parcel so the
 * book can be passed in intents. getFormat wraps the stored format string in a Format, whose
 * checks compare it to the known extensions without regard to case.
 */
package com.elnoren.router.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.router.parcel.CBookCreator;

/**
 * CBook bean, filled from the server JSON and passed between screens.
 */
public class CBook implements Parcelable {

    /**
     * Parcelable requires a public static field named CREATOR.
     */
    public static final Parcelable.Creator<CBook> CREATOR = new CBookCreator();

    private String format;
    private String ssid;
    private String path;
    private String id;
    private String unzipPath;
    private String title;
    private String downloadUrl;

    public CBook() {
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. Adding a field means
     * putting it at the same place in both methods.
     */
    public CBook(Parcel in) {
        format = in.readString();
        ssid = in.readString();
        path = in.readString();
        id = in.readString();
        unzipPath = in.readString();
        title = in.readString();
        downloadUrl = in.readString();
    }

    /**
     * Builds a new Format on every call. A null format gives a Format whose checks all return
     * false.
     */
    public Format getFormat() {
        return new Format(format);
    }

    public String getSsid() {
        return ssid;
    }

    public String getPath() {
        return path;
    }

    public String getId() {
        return id;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnzipPath() {
        return unzipPath;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(format);
        dest.writeString(ssid);
        dest.writeString(path);
        dest.writeString(id);
        dest.writeString(unzipPath);
        dest.writeString(title);
        dest.writeString(downloadUrl);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /** The book's file format, by its extension name (pdz, pdg, pdf, pdzx, epub). */
    public static class Format {
        public final String name;

        public Format(String name) {
            this.name = name;
        }

        /**
         * Matching ignores case, so "PDZ" counts as pdz, while pdz and pdzx stay distinct.
         */
        public boolean isPdz() {
            return "pdz".equalsIgnoreCase(name);
        }

        public boolean isPdg() {
            return "pdg".equalsIgnoreCase(name);
        }

        public boolean isPdf() {
            return "pdf".equalsIgnoreCase(name);
        }

        public boolean isEpub() {
            return "epub".equalsIgnoreCase(name);
        }

        public boolean isPdzx() {
            return "pdzx".equalsIgnoreCase(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
