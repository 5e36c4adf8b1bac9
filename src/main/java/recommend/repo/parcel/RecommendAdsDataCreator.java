/*
 * Parcelable creator that rebuilds a RecommendAdsData through its Parcel constructor and allocates
 * typed RecommendAdsData arrays for Android's unparceling.
 */
package recommend.repo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.home.homepage.bean.RecommendAdsData;

public final class RecommendAdsDataCreator implements Parcelable.Creator<RecommendAdsData> {
  @Override
  public RecommendAdsData createFromParcel(final Parcel parcel) {
    return new RecommendAdsData(parcel);
  }

  @Override
  public RecommendAdsData[] newArray(final int size) {
    return new RecommendAdsData[size];
  }
}
