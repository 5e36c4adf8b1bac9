/*
 * Parcelable.Creator for GroupDiscussParm: createFromParcel delegates to GroupDiscussParm's Parcel
 * constructor, and newArray returns a typed array of the requested length, every slot null.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.GroupDiscussParm;

public final class GroupDiscussParmCreator implements Parcelable.Creator<GroupDiscussParm> {

    @Override
    public GroupDiscussParm createFromParcel(Parcel in) {
        return new GroupDiscussParm(in);
    }

    @Override
    public GroupDiscussParm[] newArray(int size) {
        return new GroupDiscussParm[size];
    }
}
