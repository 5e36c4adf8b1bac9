/*
 * Bundles what one forward request carries: a source type code, a forward mode code, a SourceData
 * object and a list of attachments, as a Parcelable. Writing and reading follow the same field
 * order, and the nested SourceData and Attachment values are flattened by their own Parcelable
 * code.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.forward.ForwardParamsCreator;

import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

public class ForwardParams implements Parcelable {

    public int sourceType;
    public int forwardMode;
    public SourceData sourceData ;
    public List<Attachment> attachmentList;
    
    public ForwardParams() { 
    }
    
    public static final Creator<ForwardParams> CREATOR = new ForwardParamsCreator();

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public int getForwardMode() {
        return forwardMode;
    }

    public SourceData getSourceData() {
        return sourceData;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public void setForwardMode(int forwardMode) {
        this.forwardMode = forwardMode;
    }

    public void setSourceData(SourceData sourceData) {
        this.sourceData = sourceData;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(sourceType);
        dest.writeInt(forwardMode);
        // writeParcelable records the concrete class name before the data, which lets
        // readParcelable rebuild the object with the SourceData class loader; a null sourceData is
        // written and read back as null.
        dest.writeParcelable(sourceData, flags);
        dest.writeTypedList(attachmentList);
        
    }
    
    public ForwardParams(Parcel in){
        sourceType = in.readInt();
        forwardMode = in.readInt();
        sourceData = in.readParcelable(SourceData.class.getClassLoader());
        // The attachments come last and are rebuilt element by element with Attachment.CREATOR.
        attachmentList = in.createTypedArrayList(Attachment.CREATOR);
    }

}
