/*
 * Parcelable creator that rebuilds PushLabelActionParm objects through that class's Parcel
 * constructor and allocates typed arrays of them.
 */
package app.oa.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.mobileoa.schedule.PushLabelActionParm;

public final class PushLabelActionParmCreator implements Parcelable.Creator<PushLabelActionParm>{

	@Override
	public PushLabelActionParm createFromParcel(Parcel source) {
		return new PushLabelActionParm(source);
	}

	@Override
	public PushLabelActionParm[] newArray(int size) {
		return new PushLabelActionParm[size];
	}

}
