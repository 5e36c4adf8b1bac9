/*
 * Holds one slide entry (operation time, command, slide picture path and a selection flag) and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must use the same field order, and CREATOR hands parcels to PptItemCreator.
 */
package com.selnevio.garvotor.activity.syncClass.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.recorder.activity.sync.entity.PptItemCreator;

public class PptItem implements Parcelable {
    public String operatetime;
    public String cmd;
    public String pptpicsrc;
    public boolean isSelected;
    public String getCmd() {
        return cmd;
    }

    /**
     * Takes the lower-cased text after the last slash and drops its last four characters, so
     * "slides/P12.JPG" gives "p12". With no path it falls back to "1".
     */
    public String getIndex(){
        if (pptpicsrc!=null){
            int startIndex = pptpicsrc.toLowerCase().lastIndexOf("/");
            return pptpicsrc.toLowerCase().substring(startIndex + 1, pptpicsrc.length() - 4);
        }
        return "1";
    }

    public String getOperatetime() {
        return operatetime;
    }

    public String getPptpicsrc() {
        return pptpicsrc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOperatetime(String operatetime) {
        this.operatetime = operatetime;
    }

    public void setPptpicsrc(String pptpicsrc) {
        this.pptpicsrc = pptpicsrc;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operatetime);
        dest.writeString(this.cmd);
        dest.writeString(this.pptpicsrc);
        // The flag goes out as one byte, 1 or 0, and reads back as true for any non-zero byte.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public PptItem() {
    }

    public PptItem(Parcel in) {
        this.operatetime = in.readString();
        this.cmd = in.readString();
        this.pptpicsrc = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<PptItem> CREATOR = new PptItemCreator();
}
