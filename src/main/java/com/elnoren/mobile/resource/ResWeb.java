/*
 * A Parcelable and Serializable web resource: logo, title, content, URL, summary and images, plus
 * a SourceConfig, a toolbarType int, a uid and a source string. It is built either from a parcel
 * or from JSON text through parse, which uses a new plain Gson instead of GsonHelper. _source_ can
 * be set but has no getter here.
 */
package com.elnoren.mobile.resource;

import com.google.gson.Gson;
import android.os.Parcel;
import android.os.Parcelable;
import app.resource.ui.ResWebCreator;
import com.elnoren.mobile.group.SourceConfig;
import java.io.Serializable;

/**
 * ResWeb bean, filled from the server JSON and passed between screens.
 */
public class ResWeb implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ResWeb> CREATOR = new ResWebCreator();

    private String resLogo;
    private String resTitle;
    private SourceConfig sourceConfig;
    private String resContent;
    private String resUrl;
    private int toolbarType;
    private String resUid;
    private String _source_;
    private String summary;
    private java.util.List<String> imgs;

    public ResWeb() {
    }

    public ResWeb(Parcel in) {
        resLogo = in.readString();
        resTitle = in.readString();
        // SourceConfig travels as a generic value: it is read with this class's loader and cast
        // back, and writeToParcel writes it with writeValue at the same third position.
        sourceConfig = (SourceConfig) in.readValue(getClass().getClassLoader());
        resContent = in.readString();
        resUrl = in.readString();
        // This is the only int in the sequence. Using readString here or writeString there would
        // misalign every field after it.
        toolbarType = in.readInt();
        resUid = in.readString();
        _source_ = in.readString();
        summary = in.readString();
        // Pairs with writeStringList: a null list is written as a marker and createStringArrayList
        // then returns null, so null stays null instead of becoming an empty list.
        imgs = in.createStringArrayList();
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public java.util.List<String> getImgs() {
        return imgs;
    }

    public void setImgs(java.util.List<String> imgs) {
        this.imgs = imgs;
    }

    public String getResLogo() {
        return resLogo;
    }

    public void setResLogo(String resLogo) {
        this.resLogo = resLogo;
    }

    public String getResTitle() {
        return resTitle;
    }

    public void setResTitle(String resTitle) {
        this.resTitle = resTitle;
    }

    public SourceConfig getSourceConfig() {
        return sourceConfig;
    }

    public void setSourceConfig(SourceConfig sourceConfig) {
        this.sourceConfig = sourceConfig;
    }

    public String getResContent() {
        return resContent;
    }

    public void setResContent(String resContent) {
        this.resContent = resContent;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public int getToolbarType() {
        return toolbarType;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    public String getResUid() {
        return resUid;
    }

    public void setResUid(String resUid) {
        this.resUid = resUid;
    }

    public void set_source_(String _source_) {
        this._source_ = _source_;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resLogo);
        dest.writeString(resTitle);
        dest.writeValue(sourceConfig);
        dest.writeString(resContent);
        dest.writeString(resUrl);
        dest.writeInt(toolbarType);
        dest.writeString(resUid);
        dest.writeString(_source_);
        dest.writeString(summary);
        // This is last in the parcel, after summary; put any new field at the same spot on both
        // sides.
        dest.writeStringList(imgs);
    }

    /** Reads a ResWeb from its JSON text; null when the text is not valid JSON. */
    public static ResWeb parse(String json) {
        try {
            // Gson reports bad JSON as a RuntimeException, which becomes null here with no log,
            // unlike Resource.getContents, which prints the trace.
            return new Gson().fromJson(json, ResWeb.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
