/*
 * Parcelable creator that rebuilds a RecommendCount through its Parcel constructor and allocates
 * typed RecommendCount arrays for Android's unparceling.
 */
package recommend.repo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;

public final class RecommendCountCreator implements Parcelable.Creator<RecommendCount> {
  @Override
  public RecommendCount createFromParcel(final Parcel parcel) {
    return new RecommendCount(parcel);
  }

  @Override
  public RecommendCount[] newArray(final int size) {
    return new RecommendCount[size];
  }
}
