/*
 * Parcelable holding one int flag, noMoney, carried as a single int. CurUserConfig nests it as its
 * industry part, matching the industry object in the JSON sample there.
 */
package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.launch.ui.IndustryCreator;

public class Industry implements Parcelable {
	public int noMoney;// 1：不允许添加公告

	public Industry(Parcel in) {
		noMoney = in.readInt();
	}

	public static final Parcelable.Creator<Industry> CREATOR = new IndustryCreator();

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
