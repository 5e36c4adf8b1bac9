/*
 * Parcelable holding one int flag, noMoney, which travels through a Parcel as a single int. It
 * matches Industry field for field but is a separate type, nested by DoodleCurUserConfig.
 */
package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.launch.ui.DoodleIndustryCreator;

public class DoodleIndustry implements Parcelable {
	public int noMoney;// 1：不允许添加公告

	public DoodleIndustry(Parcel in) {
		noMoney = in.readInt();
	}

	public static final Parcelable.Creator<DoodleIndustry> CREATOR = new DoodleIndustryCreator();

	public int getNoMoney() {
		return noMoney;
	}

	public void setNoMoney(int noMoney) {
		this.noMoney = noMoney;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(noMoney);
	}
}
