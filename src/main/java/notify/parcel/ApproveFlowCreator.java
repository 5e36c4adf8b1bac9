/*
 * Lets Android rebuild ApproveFlow objects from a Parcel by handing the Parcel to the bean's
 * Parcel constructor.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.ApproveFlow;

public final class ApproveFlowCreator implements Parcelable.Creator<ApproveFlow> {

	/** 
	 * @see Parcelable.Creator#createFromParcel(Parcel)
	 */
	@Override
	public ApproveFlow createFromParcel(Parcel source) {
		return new ApproveFlow(source);
	}

	/** 
	 * @see Parcelable.Creator#newArray(int)
	 */
	@Override
	public ApproveFlow[] newArray(int size) {
		// The array elements start as null, and Parcel fills them when it reads typed arrays.
		return new ApproveFlow[size];
	}

}
