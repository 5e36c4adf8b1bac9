/*
 * Wraps one Parcelable receiver object together with an int type code. The code is derived from
 * the object's class when it is wrapped. Equality and hashing depend only on the wrapped object,
 * so two wrappers around equal objects count as the same receiver in sets and lists. Parceling
 * writes the code and then the object, and reading rebuilds both.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import notify.parcel.SelReceiverInfoCreator;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;

import java.util.Objects;

public class SelReceiverInfo implements Parcelable {
	/**
	 * Type codes set by the wrapping constructor; 0 is used for any other class.
	 */
	public static final int TYPE_PERSON = 1;
	public static final int TYPE_GROUP = 2;
	public static final int TYPE_DEPARTMENT = 3;
	public static final int TYPE_CHATGROUP = 4;
	public static final int TYPE_CLAZZ = 5;

	public int type;
	public Parcelable obj;

	/**
	 * The first matching instanceof test wins. A null object fails every test and ends up with
	 * type 0.
	 */
	public SelReceiverInfo(Parcelable object) {
		this.obj = object;
		if (object instanceof ContactPersonInfo) {
			type = TYPE_PERSON;
		} else if (object instanceof Clazz) {
			type = TYPE_CLAZZ;
		} else if (object instanceof AttChatGroup) {
		    type = TYPE_CHATGROUP;
        } else if(object instanceof Group){
			type = TYPE_GROUP;
		}else if(object instanceof ContactsDepartmentInfo){
			type = TYPE_DEPARTMENT;
		}else{
			type = 0;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		// Another SelReceiverInfo is compared by its wrapped object only, and type is ignored. Any
		// other class of argument is compared directly with the wrapped object. This lets list
		// lookups with a raw receiver object match the wrapper.
		if (SelReceiverInfo.class == o.getClass()) {
			SelReceiverInfo that = (SelReceiverInfo) o;
			if (Objects.equals(obj, that.obj))
				return true;
		} else {
			if (Objects.equals(o, obj))
				return true;
		}
		return false;
	}

	public Parcelable getObj() {
		return obj;
	}

	public int getType() {
		return type;
	}

	@Override
	public int hashCode() {
		// Hashes only obj, which matches equals for wrapper-to-wrapper comparisons.
		return Objects.hash(obj);
	}

	public void setObj(Parcelable obj) {
		this.obj = obj;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// type is written before obj, and the Parcel constructor reads them in the same order. The
		// stored type is read back as is rather than derived again, so a value set through setType
		// survives the round trip.
		dest.writeInt(this.type);
		dest.writeParcelable(obj, flags);
	}

	public SelReceiverInfo() {
	}

	public SelReceiverInfo(Parcel in) {
		this.type = in.readInt();
		// The app's class loader is used to resolve the concrete class of obj.
		this.obj = in.readParcelable(SelReceiverInfo.class.getClassLoader());
	}

	public static final Parcelable.Creator<SelReceiverInfo> CREATOR = new SelReceiverInfoCreator();
}
