/*
 * Parcelable creator that rebuilds LabelActionParm objects through that class's Parcel constructor
 * and allocates typed arrays of them.
 */
package app.oa.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.mobileoa.schedule.LabelActionParm;

public final class LabelActionParmCreator implements Parcelable.Creator<LabelActionParm>{

	@Override
	public LabelActionParm createFromParcel(Parcel source) {
		return new LabelActionParm(source);
	}

	@Override
	public LabelActionParm[] newArray(int size) {
		return new LabelActionParm[size];
	}

}
