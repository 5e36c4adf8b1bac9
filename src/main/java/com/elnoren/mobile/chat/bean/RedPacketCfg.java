/*
 * Holds the fee limits as ints with their formatted strings, the count limit and two int flags,
 * and parcels all seven fields in a fixed order. showPrize and permission have getters only, so in
 * the shown code only the Parcel constructor sets them.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.RedPacketCfgCreator;

/**
 * A red packet's limits as the server sets them: the largest fee, with and without a prize, the largest count, and whether the prize
 * (showPrize) and the receiving conditions (permission) are offered.
 */
public class RedPacketCfg implements Parcelable {

    public static final Parcelable.Creator<RedPacketCfg> CREATOR = new RedPacketCfgCreator();

    private int fee;
    private int prizeFee;
    /**
     * Kept next to fee and prizeFee as separate strings. Nothing here derives one from the other,
     * so both must be set together.
     */
    private String formartFee;
    private String formartPrizeFee;
    private int size;
    private int showPrize;
    private int permission;

    public RedPacketCfg() {
    }

    /**
     * Reads two ints, two strings and three ints in writeToParcel's order. Since most fields are
     * ints, a misplaced int read would shift values silently rather than fail.
     */
    public RedPacketCfg(Parcel in) {
        fee = in.readInt();
        prizeFee = in.readInt();
        formartFee = in.readString();
        formartPrizeFee = in.readString();
        size = in.readInt();
        showPrize = in.readInt();
        permission = in.readInt();
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getPrizeFee() {
        return prizeFee;
    }

    public void setPrizeFee(int prizeFee) {
        this.prizeFee = prizeFee;
    }

    public String getFormartFee() {
        return formartFee;
    }

    public void setFormartFee(String formartFee) {
        this.formartFee = formartFee;
    }

    public String getFormartPrizeFee() {
        return formartPrizeFee;
    }

    public void setFormartPrizeFee(String formartPrizeFee) {
        this.formartPrizeFee = formartPrizeFee;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getShowPrize() {
        return showPrize;
    }

    public int getPermission() {
        return permission;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fee);
        dest.writeInt(prizeFee);
        dest.writeString(formartFee);
        dest.writeString(formartPrizeFee);
        dest.writeInt(size);
        dest.writeInt(showPrize);
        dest.writeInt(permission);
    }
}
