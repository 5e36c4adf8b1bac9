/*
 * A Parcelable page of NoticeInfo items with an int marker, passed across Parcels as an int
 * followed by a typed list.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import notify.parcel.NoticesCreator;

import com.elnoren.mobile.notify.NoticeInfo;

import java.util.List;

public class Notices implements Parcelable{
	public int lastGetId;
	public List<NoticeInfo> list;
	
	public int getLastGetId() {
		return lastGetId;
	}
	public List<NoticeInfo> getList() {
		return list;
	}
	public void setLastGetId(int lastGetId) {
		this.lastGetId = lastGetId;
	}
	public void setList(List<NoticeInfo> list) {
		this.list = list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(lastGetId);
		// writeTypedList writes -1 for a null list, so createTypedArrayList reads back null rather
		// than an empty list.
		dest.writeTypedList(list);
	}

	public Notices() {
	}


	public Notices(Parcel in){
		this.lastGetId = in.readInt();
		// Reads must follow the write order, int first and then the list, and rebuild each element
		// with NoticeInfo.CREATOR.
		this.list = in.createTypedArrayList(NoticeInfo.CREATOR);
	}

	public static final Creator<Notices> CREATOR = new NoticesCreator();
}
