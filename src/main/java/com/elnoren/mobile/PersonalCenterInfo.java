/*
 * Parcelable holder for two strings, opaclendurl and showName, with plain getters and setters.
 * writeToParcel writes them in that order and the Parcel constructor reads them back in the same
 * order. CREATOR is supplied by PersonalCenterInfoCreator.
 */
package com.elnoren.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.urls.PersonalCenterInfoCreator;

public class PersonalCenterInfo implements Parcelable {

	public String opaclendurl;
	public String showName;

	public static final Parcelable.Creator<PersonalCenterInfo> CREATOR = new PersonalCenterInfoCreator();

    public PersonalCenterInfo() {
	}

	/**
	 * The read order must match writeToParcel (opaclendurl, then showName); changing only one side
	 * would swap the two values.
	 */
	public PersonalCenterInfo(Parcel source){
	    opaclendurl = source.readString();  
	    showName = source.readString();
	}

	public String getOpaclendurl() {
		return opaclendurl;
	}

	public String getShowName() {
		return showName;
	}

	public void setOpaclendurl(String opaclendurl) {
		this.opaclendurl = opaclendurl;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(opaclendurl);
		dest.writeString(showName);
	}

}
