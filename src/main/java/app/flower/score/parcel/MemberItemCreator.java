/*
 * Recreates MoocMemberItem instances by passing the Parcel to its constructor, and supplies arrays
 * of the given size for unmarshalling.
 */
package app.flower.score.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.flower.model.MoocMemberItem;

public final class MemberItemCreator implements Parcelable.Creator<MoocMemberItem> {
    @Override
    public MoocMemberItem createFromParcel(Parcel source) {
        return new MoocMemberItem(source);
    }

    @Override
    public MoocMemberItem[] newArray(int size) {
        return new MoocMemberItem[size];
    }
}
