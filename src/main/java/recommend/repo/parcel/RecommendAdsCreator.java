/*
 * Parcelable creator that rebuilds a RecommendAds through its Parcel constructor and allocates
 * typed RecommendAds arrays for Android's unparceling.
 */
package recommend.repo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.home.homepage.bean.RecommendAds;

public final class RecommendAdsCreator implements Parcelable.Creator<RecommendAds> {
  @Override
  public RecommendAds createFromParcel(final Parcel parcel) {
    return new RecommendAds(parcel);
  }

  @Override
  public RecommendAds[] newArray(final int size) {
    return new RecommendAds[size];
  }
}
