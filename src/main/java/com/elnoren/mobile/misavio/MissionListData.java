/*
 * Pairs one mission group with its missions and passes both through a Parcel: the group with
 * writeParcelable, which carries its class, then the missions as a typed list read back with
 * Attachment.CREATOR.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.attachment.Attachment;
import java.util.List;

import app.course.attach.MissionListDataCreator;

/**
 * A mission group with its missions (attachments), one group of the mission list.
 */
public class MissionListData implements Parcelable {

    public static final Parcelable.Creator<MissionListData> CREATOR = new MissionListDataCreator();

    private MissionGroup missionGroup;
    private List<Attachment> missionList;

    public MissionListData() {
    }

    public MissionListData(Parcel in) {
        // MissionGroup's class loader lets readParcelable find that class when the parcel is read
        // in another component; a null group comes back as null.
        missionGroup = in.readParcelable(MissionGroup.class.getClassLoader());
        missionList = in.createTypedArrayList(Attachment.CREATOR);
    }

    public MissionGroup getMissionGroup() {
        return missionGroup;
    }

    public void setMissionGroup(MissionGroup missionGroup) {
        this.missionGroup = missionGroup;
    }

    public List<Attachment> getMissionList() {
        return missionList;
    }

    public void setMissionList(List<Attachment> missionList) {
        this.missionList = missionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(missionGroup, flags);
        // A null missionList is written as a null marker and read back as null, not as an empty
        // list.
        dest.writeTypedList(missionList);
    }
}
