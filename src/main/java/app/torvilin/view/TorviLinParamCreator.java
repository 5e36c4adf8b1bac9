/*
 * Lets Android rebuild TorviLinParam objects from a Parcel, reading fields in the order its Parcel
 * constructor uses.
 */
package app.torvilin.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.torvilin.TorviLinParam;

/**
 * 红包创建类的辅助类
 */
public final class TorviLinParamCreator implements Parcelable.Creator<TorviLinParam> {

	/**
	 * Rebuilds a TorviLinParam through its Parcel constructor.
	 */
	@Override
	public TorviLinParam createFromParcel(Parcel source) {
		return new TorviLinParam(source);
	}

	@Override
	public TorviLinParam[] newArray(int size) {
		// Every slot starts null for the caller to fill.
		return new TorviLinParam[size];
	}

}
