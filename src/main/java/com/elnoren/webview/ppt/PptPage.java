/*
 * Parcelable value for one PPT page, compared by both ids. The Parcel constructor reads pptId then
 * id, in the same order writeToParcel writes them; changing one order without the other would swap
 * the fields. equals and hashCode both treat a null id as equal only to null, so pages work as map
 * keys or set members even before both ids are set.
 */
package com.elnoren.webview.ppt;

import android.os.Parcel;
import android.os.Parcelable;

import app.ppt.cache.PptPageParcelCreator;

/**
 * One page image of a PPT shown in a web page: the PPT's cache id (digest of its url without the
 * page parameters) and the page id. Two pages are the same when both ids match, so a page is
 * cached and loaded once.
 */
public class PptPage implements Parcelable {
    public static final Creator<PptPage> CREATOR = new PptPageParcelCreator();

    private String pptId;
    private String id;

    public PptPage() {
    }

    public PptPage(Parcel in) {
        pptId = in.readString();
        id = in.readString();
    }

    public String getPptId() {
        return pptId;
    }

    public void setPptId(String pptId) {
        this.pptId = pptId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PptPage)) {
            return false;
        }
        PptPage other = (PptPage) o;
        // Each id is compared null-aware: two nulls match, while a null and a value do not.
        return (pptId == null ? other.pptId == null : pptId.equals(other.pptId))
                && (id == null ? other.id == null : id.equals(other.id));
    }

    @Override
    public int hashCode() {
        // Equal pages give equal hashes: both ids null gives 0, and only pptId null gives the id's
        // hash alone.
        return 31 * (pptId == null ? 0 : pptId.hashCode()) + (id == null ? 0 : id.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pptId);
        dest.writeString(id);
    }
}
