/*
 * Parcelable wrapping a single int, personRight, which is the only value written to and read from
 * the Parcel. DoodleData nests it between its ad list and its user config.
 */
package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.launch.ui.RightsCreator;

public class Rights implements Parcelable {
	public int personRight;

	public Rights(Parcel in) {
		personRight = in.readInt();
	}

	public static final Parcelable.Creator<Rights> CREATOR = new RightsCreator();

	public int getPersonRight() {
		return personRight;
	}

	public void setPersonRight(int personRight) {
		this.personRight = personRight;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(personRight);
	}
}
