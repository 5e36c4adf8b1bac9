/*
 * Parcelable creator that rebuilds a ResNotice through its Parcel constructor and makes ResNotice
 * arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ResNotice;

public final class ResNoticeCreator implements Parcelable.Creator<ResNotice> {

	@Override
	public ResNotice createFromParcel(Parcel source) {
		return new ResNotice(source);
	}

	@Override
	public ResNotice[] newArray(int size) {
		return new ResNotice[size];
	}

}
