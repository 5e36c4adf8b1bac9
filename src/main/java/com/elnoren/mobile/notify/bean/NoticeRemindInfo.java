/*
 * A Parcelable value holder for four int fields and four long fields, each with a plain getter and
 * setter. writeToParcel and the Parcel constructor move the fields in one fixed order, and the two
 * must stay in step. The public CREATOR field hands out the creator object that Android uses to
 * rebuild instances from a Parcel.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import notify.parcel.NoticeRemindInfoCreator;

public class NoticeRemindInfo implements Parcelable{
	public int send_msg_sms;
	public int send_msg_email;
	public int send_msg_voice;
	public int send_msg_app;
	public long send_msg_time;
	public long send_email_time;
	public long send_voice_time;
	public long send_app_time;
	public long getSend_app_time() {
		return send_app_time;
	}
	public long getSend_email_time() {
		return send_email_time;
	}
	public int getSend_msg_app() {
		return send_msg_app;
	}
	public int getSend_msg_email() {
		return send_msg_email;
	}
	public int getSend_msg_sms() {
		return send_msg_sms;
	}
	public long getSend_msg_time() {
		return send_msg_time;
	}
	public int getSend_msg_voice() {
		return send_msg_voice;
	}
	public long getSend_voice_time() {
		return send_voice_time;
	}
	public void setSend_app_time(long send_app_time) {
		this.send_app_time = send_app_time;
	}
	public void setSend_email_time(long send_email_time) {
		this.send_email_time = send_email_time;
	}
	public void setSend_msg_app(int send_msg_app) {
		this.send_msg_app = send_msg_app;
	}
	public void setSend_msg_email(int send_msg_email) {
		this.send_msg_email = send_msg_email;
	}
	public void setSend_msg_sms(int send_msg_sms) {
		this.send_msg_sms = send_msg_sms;
	}
	public void setSend_msg_time(long send_msg_time) {
		this.send_msg_time = send_msg_time;
	}
	public void setSend_msg_voice(int send_msg_voice) {
		this.send_msg_voice = send_msg_voice;
	}
	public void setSend_voice_time(long send_voice_time) {
		this.send_voice_time = send_voice_time;
	}

	@Override
	public int describeContents() {
		// Returning 0 tells Android the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void  writeToParcel(Parcel dest, int flags){
		// The order here is the wire format: all four ints first, then all four longs. The Parcel
		// constructor reads back by position only, so adding or reordering a field means changing
		// both methods the same way.
		dest.writeInt(send_msg_sms);
		dest.writeInt(send_msg_email);
		dest.writeInt(send_msg_voice);
		dest.writeInt(send_msg_app);
		dest.writeLong(send_msg_time);
		dest.writeLong(send_email_time);
		dest.writeLong(send_voice_time);
		dest.writeLong(send_app_time);
	}

	public NoticeRemindInfo() {
	}

	/**
	 * Mirrors writeToParcel step for step; reading a long where an int was written would shift
	 * every later value and corrupt the object.
	 */
	public NoticeRemindInfo(Parcel in){
		this.send_msg_sms = in.readInt();
		this.send_msg_email = in.readInt();
		this.send_msg_voice = in.readInt();
		this.send_msg_app = in.readInt();
		this.send_msg_time = in.readLong();
		this.send_email_time = in.readLong();
		this.send_voice_time = in.readLong();
		this.send_app_time = in.readLong();
	}

	public static final Creator<NoticeRemindInfo> CREATOR = new NoticeRemindInfoCreator();
}
