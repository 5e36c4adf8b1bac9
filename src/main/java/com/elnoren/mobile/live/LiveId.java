/*
 * Identifies a live stream by stream name, vdoid and liveId, with value equality and Parcel
 * support. equals turns any value that StringUtils3.isEmpty reports as empty into an empty string,
 * then compares all three fields. hashCode uses the same emptiness test, so ids that equals
 * accepts get the same hash. The Parcel constructor reads the three strings in the order
 * writeToParcel writes them.
 */
package com.elnoren.mobile.live;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.util.StringUtils3;
import app.live.ui.LiveIdCreator;

public class LiveId implements Parcelable{
    public String streamName;
    public String vdoid;
    public String liveId;

    /**
     * Read order must match writeToParcel; swapping two reads would silently put each string into
     * the other field.
     */
    public LiveId(Parcel in) {
        streamName = in.readString();
        vdoid = in.readString();
        liveId = in.readString();
    }

    public LiveId() {

    }

    public String getLiveId() {
        return liveId;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getVdoid() {
        return vdoid;
    }

    @Override
    public int hashCode() {
        final int result1;
        if(StringUtils3.isEmpty(streamName)){
            result1 = 0;
        }else{
            result1 = streamName.hashCode();
        }

        // liveId only contributes when vdoid is present
        int result2 = 0;
        if(!StringUtils3.isEmpty(vdoid)){
            int vdoidHash = vdoid.hashCode();
            if(!StringUtils3.isEmpty(liveId)){
                result2 = liveId.hashCode();
            }
            // Example: streamName "a" (hash 97), an empty vdoid and liveId "b" give 97, the same
            // hash as liveId "c"; those two ids collide but still differ under equals.
            result2 += vdoidHash;
        }

        return result1 + result2;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-LiveId argument falls through to false, since instanceof is false for
        // null.
        if(obj instanceof LiveId){
            String streamName1 = this.getStreamName();
            if(StringUtils3.isEmpty(streamName1)){
                streamName1 = "";
            }
            String streamName2 = ((LiveId) obj).getStreamName();
            if(StringUtils3.isEmpty(streamName2)){
                streamName2 = "";
            }
            boolean streamNameEqual = StringUtils3.isEqual(streamName1,streamName2);

            String vdoid1 = this.getVdoid();
            if(StringUtils3.isEmpty(vdoid1)){
                vdoid1 = "";
            }
            String vdoid2 = ((LiveId) obj).getVdoid();
            if(StringUtils3.isEmpty(vdoid2)){
                vdoid2 = "";
            }
            boolean vdoidEqual = StringUtils3.isEqual(vdoid1,vdoid2);

            String liveId1 = this.getLiveId();
            if(StringUtils3.isEmpty(liveId1)){
                liveId1 = "";
            }
            String liveId2 = ((LiveId) obj).getLiveId();
            if(StringUtils3.isEmpty(liveId2)){
                liveId2 = "";
            }
            boolean liveIdEqual = StringUtils3.isEqual(liveId1,liveId2);

            if(streamNameEqual && vdoidEqual && liveIdEqual){
                return true;
            }
        }
        return false;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setVdoid(String vdoid) {
        this.vdoid = vdoid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamName);
        dest.writeString(vdoid);
        dest.writeString(liveId);
    }

    public static final Creator<LiveId> CREATOR = new LiveIdCreator();
}
