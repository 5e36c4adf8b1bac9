/*
 * Holds a circle id and a uuid as a Parcelable; DestinationInfo4Group keeps a list of these.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.forward.SourceCircleCreator;

public class SourceCircle implements Parcelable {

    public String uuid;
    public String circleId;  
    
    public SourceCircle() { 
    }
    
    public static final Creator<SourceCircle> CREATOR = new SourceCircleCreator();

    public String getCircleId() {
        return circleId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { 
        // circleId is written before uuid, the reverse of the field declaration order, and the
        // constructor reads them in that same order, so the two methods must keep this pairing.
        dest.writeString(circleId);
        dest.writeString(uuid);
    }
    
    public SourceCircle(Parcel in){
        circleId = in.readString();
        uuid = in.readString();
    }

}
