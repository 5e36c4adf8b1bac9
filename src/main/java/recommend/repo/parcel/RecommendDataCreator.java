/*
 * Parcelable creator that rebuilds a RecommendData through its Parcel constructor and allocates
 * typed RecommendData arrays for Android's unparceling.
 */
package recommend.repo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.home.homepage.bean.RecommendData;

public final class RecommendDataCreator implements Parcelable.Creator<RecommendData> {
  @Override
  public RecommendData createFromParcel(final Parcel parcel) {
    return new RecommendData(parcel);
  }

  @Override
  public RecommendData[] newArray(final int size) {
    return new RecommendData[size];
  }
}
