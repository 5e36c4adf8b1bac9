/*
 * Pairs an attachment type code with an AttDababase record and carries both through a Parcel, the
 * int first.
 */
package com.elnoren.libhtmleditor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.parcel.ResoureKuInfoCreator;

public class ResoureKuInfo implements Parcelable {

    public int attachmentType;// 附件类型
    public AttDababase att_dababase;

    public final static Parcelable.Creator<ResoureKuInfo> CREATOR = new ResoureKuInfoCreator();

    public ResoureKuInfo() {}

    public AttDababase getAtt_dababase() {
        return att_dababase;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAtt_dababase(AttDababase att_dababase) {
        this.att_dababase = att_dababase;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.attachmentType);
        // Writes the attachment's class name before its fields, so readParcelable can pick the
        // matching creator. A null attachment is written and read back as null.
        dest.writeParcelable(this.att_dababase, flags);
    }

    public ResoureKuInfo(Parcel in) {
        this.attachmentType = in.readInt();
        // The class loader of AttDababase is needed to resolve the written class name when
        // reading.
        this.att_dababase = in.readParcelable(AttDababase.class.getClassLoader());
    }
}
