/*
 * Describes one forwarding choice, made of an icon name, a disabled-icon name, a label and an
 * availability flag, and carries them as a Parcelable. ForwardItem reads these through the getters
 * to pick its icon and label color.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.forward.ForwardOptionCreator;

public class ForwardOption implements Parcelable {
    public String icon;
    public String disabledIcon;
    public String option;
    public boolean available; //true可用 false不可用
    
    public ForwardOption(){
        
    }
    
    /**
     * available is left false here, so an option built this way shows as disabled until
     * setAvailable(true) is called.
     */
    public ForwardOption(String icon, String disabledIcon, String option){
        this.icon = icon;
        this.disabledIcon = disabledIcon;
        this.option = option;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(disabledIcon);
        dest.writeString(option);
        // The flag is stored as a byte, 1 or 0, and the Parcel constructor treats any nonzero byte
        // as true.
        dest.writeByte((byte) (available ? 1 : 0));
    }
    
    public ForwardOption(Parcel in){
        icon = in.readString();
        disabledIcon = in.readString();
        option = in.readString();
        available = in.readByte() != 0;
    }

    public String getDisabledIcon() {
        return disabledIcon;
    }

    public String getIcon() {
        return icon;
    }

    public String getOption() {
        return option;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDisabledIcon(String disabledIcon) {
        this.disabledIcon = disabledIcon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public static final Creator<ForwardOption> CREATOR = new ForwardOptionCreator();

}
