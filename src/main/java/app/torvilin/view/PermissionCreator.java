/*
 * Lets Android rebuild TorviLinParam.Permission objects from a Parcel, reading fields in the order
 * that Permission's Parcel constructor uses.
 */
package app.torvilin.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.torvilin.TorviLinParam;

/**
 * Parcelable creator for TorviLinParam.Permission, rebuilt via its Parcel constructor.
 */
public final class PermissionCreator implements Parcelable.Creator<TorviLinParam.Permission> {

	@Override
	public TorviLinParam.Permission createFromParcel(Parcel source) {
		return new TorviLinParam.Permission(source);
	}

	@Override
	public TorviLinParam.Permission[] newArray(int size) {
		// Every slot starts null for the caller to fill.
		return new TorviLinParam.Permission[size];
	}

}
