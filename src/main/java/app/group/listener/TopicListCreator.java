/*
 * Parcelable creator for TopicList. It rebuilds one instance from a parcel and allocates arrays of
 * a requested size.
 */
package app.group.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.branch.TopicList;

public final class TopicListCreator
implements Parcelable.Creator<TopicList> {
  @Override
  public TopicList createFromParcel(Parcel parcel) {
    return new TopicList(parcel);
  }

  @Override
  public TopicList[] newArray(int size) {
    return new TopicList[size];
  }
}
