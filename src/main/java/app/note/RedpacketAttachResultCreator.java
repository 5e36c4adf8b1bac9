/*
 * Parcelable creator for RedpacketAttchResult objects: each is rebuilt by its Parcel constructor,
 * and arrays of the requested size are allocated empty.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.RedpacketAttchResult;

public final class RedpacketAttachResultCreator implements Parcelable.Creator<RedpacketAttchResult> {
	@Override
	public RedpacketAttchResult createFromParcel(Parcel in) {
		return new RedpacketAttchResult(in);
	}
	@Override
	public RedpacketAttchResult[] newArray(int size) {
		return new RedpacketAttchResult[size];
	}
}
