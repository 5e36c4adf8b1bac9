/*
 * Holds a flat record of 21 string and int values describing one app entry and carries it between
 * Android components as a Parcel. Getters and setters only read and write the public fields.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. Instances are rebuilt from a parcel through the static CREATOR field, which is
 * a TransInfoCreator. Any field added, removed or reordered must change both the write and the
 * read sequence together.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.TransInfoCreator;

/**
 * Plain data holder; all fields are public, so callers can bypass the setters and assign values
 * directly.
 */
public class TransInfo implements Parcelable {

    public String aid;
    public String appid;
    public String appname;
    public String appurl;
    public int available;
    public int bind;
    public String cataid;
    public String description;
    public int isWebapp;
    public String loginUrl;
    public String loginkey;
    public String logopath;
    public int logoshowtype;
    public int needLogin;
    public int needRegist;
    public int norder;
    public String otherConfig;
    public String properties;
    public int rights;
    public String usable;
    public int useClientTool;

    /**
     * Leaves every String null and every int 0 until setters or direct assignment fill them.
     */
    public TransInfo(){

    }

    public String getAid() {
        return aid;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppurl() {
        return appurl;
    }

    public int getAvailable() {
        return available;
    }

    public int getBind() {
        return bind;
    }

    public String getCataid() {
        return cataid;
    }

    public String getDescription() {
        return description;
    }

    public int getIsWebapp() {
        return isWebapp;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLoginkey() {
        return loginkey;
    }

    public String getLogopath() {
        return logopath;
    }

    public int getLogoshowtype() {
        return logoshowtype;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public int getNeedRegist() {
        return needRegist;
    }

    public int getNorder() {
        return norder;
    }

    public String getOtherConfig() {
        return otherConfig;
    }

    public String getProperties() {
        return properties;
    }

    public int getRights() {
        return rights;
    }

    public String getUsable() {
        return usable;
    }

    public int getUseClientTool() {
        return useClientTool;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    public void setCataid(String cataid) {
        this.cataid = cataid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsWebapp(int isWebapp) {
        this.isWebapp = isWebapp;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setLoginkey(String loginkey) {
        this.loginkey = loginkey;
    }

    public void setLogopath(String logopath) {
        this.logopath = logopath;
    }

    public void setLogoshowtype(int logoshowtype) {
        this.logoshowtype = logoshowtype;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public void setNeedRegist(int needRegist) {
        this.needRegist = needRegist;
    }

    public void setNorder(int norder) {
        this.norder = norder;
    }

    public void setOtherConfig(String otherConfig) {
        this.otherConfig = otherConfig;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setRights(int rights) {
        this.rights = rights;
    }

    public void setUsable(String usable) {
        this.usable = usable;
    }

    public void setUseClientTool(int useClientTool) {
        this.useClientTool = useClientTool;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the content holds no file descriptors, only strings and ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format: each write here must line up with the read at the same
        // position in the Parcel constructor, or every later value shifts into the wrong field.
        parcel.writeString(aid);
        parcel.writeString(appid);
        parcel.writeString(appname);
        parcel.writeString(appurl);
        // Strings and ints are interleaved, so the reader must call readInt exactly where writeInt
        // was used here, not just read the same number of values.
        parcel.writeInt(available);
        parcel.writeInt(bind);
        parcel.writeString(cataid);
        parcel.writeString(description);
        parcel.writeInt(isWebapp);
        parcel.writeString(loginUrl);
        parcel.writeString(loginkey);
        parcel.writeString(logopath);
        parcel.writeInt(logoshowtype);
        parcel.writeInt(needLogin);
        parcel.writeInt(needRegist);
        parcel.writeInt(norder);
        parcel.writeString(otherConfig);
        parcel.writeString(properties);
        parcel.writeInt(rights);
        parcel.writeString(usable);

        // Last value in the sequence; a new field appended after it needs a matching read appended
        // after useClientTool's read.
        parcel.writeInt(useClientTool);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, and
     * here that work is handed to TransInfoCreator.
     */
    public static final Creator<TransInfo> CREATOR = new TransInfoCreator();

    /**
     * Reads the values in exactly the order writeToParcel wrote them; a null string written by
     * writeString comes back as null.
     */
    public TransInfo(Parcel in) {
        aid = in.readString();
        appid = in.readString();
        appname = in.readString();
        appurl = in.readString();
        available = in.readInt();
        bind = in.readInt();
        cataid = in.readString();
        description = in.readString();
        isWebapp = in.readInt();
        loginUrl = in.readString();
        loginkey = in.readString();
        logopath = in.readString();
        logoshowtype = in.readInt();
        needLogin = in.readInt();
        needRegist = in.readInt();
        norder = in.readInt();
        otherConfig = in.readString();
        properties = in.readString();
        rights = in.readInt();
        usable = in.readString();
        useClientTool = in.readInt();
    }

}
