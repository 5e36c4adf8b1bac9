/*
 * Holds a destination record made of two integer codes and a list of SourceCircle entries, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order: type, then source_type, then the list.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.forward.DestinationInfo4GroupCreator;

import java.util.List;

public class DestinationInfo4Group implements Parcelable {

    public int type;
    public int source_type;  //源信息类别
    public List<SourceCircle> source_circles ;
     
    public DestinationInfo4Group() { 
    }
    
    public static final Creator<DestinationInfo4Group> CREATOR = new DestinationInfo4GroupCreator();

    public List<SourceCircle> getSource_circles() {
        return source_circles;
    }

    public int getSource_type() {
        return source_type;
    }

    public int getType() {
        return type;
    }

    public void setSource_circles(List<SourceCircle> source_circles) {
        this.source_circles = source_circles;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setType(int type) {
        this.type = type;
    }
     


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { 
        dest.writeInt(type);
        dest.writeInt(source_type);
        // writeTypedList writes an element count and then each SourceCircle's own fields; a null
        // list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(source_circles);
    }
    
    public DestinationInfo4Group(Parcel in){
        type = in.readInt();
        source_type = in.readInt();
        source_circles = in.createTypedArrayList(SourceCircle.CREATOR);
    }

}
