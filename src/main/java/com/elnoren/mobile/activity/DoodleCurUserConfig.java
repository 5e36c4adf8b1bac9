/*
 * Parcelable holder for a single DoodleIndustry setting. writeToParcel and the Parcel constructor
 * move just that one nested object, which may be null on either side.
 */
package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.launch.ui.DoodleCurUserConfigCreator;

public class DoodleCurUserConfig implements Parcelable {
	public DoodleIndustry industry;
	public DoodleCurUserConfig(Parcel in) {
		// DoodleIndustry's class loader lets the Parcel locate the nested class when unparcelling.
		industry = in.readParcelable(DoodleIndustry.class.getClassLoader());
	}
	public static final Parcelable.Creator<DoodleCurUserConfig> CREATOR = new DoodleCurUserConfigCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(industry, flags);
	}
	public DoodleIndustry getIndustry() {
		return industry;
	}

	public void setIndustry(DoodleIndustry industry) {
		this.industry = industry;
	}

}
