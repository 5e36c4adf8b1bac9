/*
 * A Parcelable value holder for four int flags, with getters and setters and a combined test in
 * isShowRemindSet. writeToParcel and the Parcel constructor move the four ints in the same fixed
 * order.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import notify.parcel.NoticeSendAuthInfoCreator;

public class NoticeSendAuthInfo implements Parcelable{
	public int showSmsRemindSet;
	public int showEmailRemindSet;
	public int showVoiceRemindSet;
	public int showAppRemindSet;
	public int getShowAppRemindSet() {
		return showAppRemindSet;
	}
	public int getShowEmailRemindSet() {
		return showEmailRemindSet;
	}
	public int getShowSmsRemindSet() {
		return showSmsRemindSet;
	}
	public int getShowVoiceRemindSet() {
		return showVoiceRemindSet;
	}
	public boolean isShowRemindSet(){
		// The four flags are OR-ed bitwise and the result must be exactly 1. For example, flags
		// 1,0,0,0 give 1, which is true. All zeros give 0, which is false. A lone 2 gives 2, which
		// is false, and flags 1 and 2 give 3, which is also false. So the test holds only when the
		// flags are 0 or 1 and at least one is 1.
		return (this.showEmailRemindSet | this.showSmsRemindSet | this.showVoiceRemindSet | this.showAppRemindSet) == 1;
	}
	public void setShowAppRemindSet(int showAppRemindSet) {
		this.showAppRemindSet = showAppRemindSet;
	}
	public void setShowEmailRemindSet(int showEmailRemindSet) {
		this.showEmailRemindSet = showEmailRemindSet;
	}
	public void setShowSmsRemindSet(int showSmsRemindSet) {
		this.showSmsRemindSet = showSmsRemindSet;
	}
	public void setShowVoiceRemindSet(int showVoiceRemindSet) {
		this.showVoiceRemindSet = showVoiceRemindSet;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order sms, email, voice, app must match the reads in the Parcel constructor.
		dest.writeInt(showSmsRemindSet);
		dest.writeInt(showEmailRemindSet);
		dest.writeInt(showVoiceRemindSet);
		dest.writeInt(showAppRemindSet);
	}

	public NoticeSendAuthInfo() {
	}


	public NoticeSendAuthInfo(Parcel in){
		this.showSmsRemindSet = in.readInt();
		this.showEmailRemindSet = in.readInt();
		this.showVoiceRemindSet = in.readInt();
		this.showAppRemindSet = in.readInt();
	}

	public static final Creator<NoticeSendAuthInfo> CREATOR = new NoticeSendAuthInfoCreator();
}
