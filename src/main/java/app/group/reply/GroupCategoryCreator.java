/*
 * Parcelable creator for GroupCategory: reading a parcel hands it to the GroupCategory(Parcel)
 * constructor, and newArray allocates a GroupCategory array of the requested size with null slots.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.GroupCategory;

public final class GroupCategoryCreator implements Parcelable.Creator<GroupCategory> {

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public GroupCategory createFromParcel(Parcel in) {
        GroupCategory groupCategory = new GroupCategory(in);
        return groupCategory;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public GroupCategory[] newArray(int size) {
        return new GroupCategory[size];
    }
}
