/*
 * Parcelable creator for TabResource. createFromParcel rebuilds one instance through its Parcel
 * constructor, and newArray returns an array of the requested size with null slots.
 */
package app.group.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

public final class TabResourceCreator
implements Parcelable.Creator<ResourceTopicListFragment.TabResource> {
  @Override
  public ResourceTopicListFragment.TabResource createFromParcel(Parcel parcel) {
    return new ResourceTopicListFragment.TabResource(parcel);
  }

  @Override
  public ResourceTopicListFragment.TabResource[] newArray(int size) {
    return new ResourceTopicListFragment.TabResource[size];
  }
}
