/*
 * Holds a recorded audio file's name, path and length for upload. It can travel either as a Parcel
 * or through Java serialization. The Parcel constructor reads name, path and length in the order
 * writeToParcel writes them.
 */
package com.elnoren.mobile.zallalix;

import android.os.Parcel;
import android.os.Parcelable;

import zallalix.parcel.UploadRecorderInfoCreator;

import java.io.Serializable;

/**
 * 
 *	录音上传实体类
 */

public class UploadRecorderInfo implements Parcelable, Serializable{

	public String audioName;
	public String audioPath;
	public long audioLegth;
	


	public long getAudioLegth() {
		return audioLegth;
	}



	public String getAudioName() {
		return audioName;
	}



	public String getAudioPath() {
		return audioPath;
	}



	public void setAudioLegth(long audioLegth) {
		this.audioLegth = audioLegth;
	}



	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}



	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}



	@Override
	public String toString() {
		// The label says UploadZallaLixInfo although this is UploadRecorderInfo; log searches
		// must use that text.
		return "UploadZallaLixInfo{" +
				"audioLegth=" + audioLegth +
				", audioName='" + audioName + '\'' +
				", audioPath='" + audioPath + '\'' +
				'}';
	}

	/**
	 * Must mirror writeToParcel: two strings, then a long. Swapping the string reads would put the
	 * path into audioName.
	 */
	public UploadRecorderInfo(Parcel in) {
		audioName = in.readString();
		audioPath = in.readString();
		audioLegth = in.readLong();
	}



	public UploadRecorderInfo() {
	}

	public static final Creator<UploadRecorderInfo> CREATOR = new UploadRecorderInfoCreator();



	@Override
	public int describeContents() {
		return 0;
	}



	/**
	 * This order defines the parcel format shared with the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(audioName);
		out.writeString(audioPath);
		out.writeLong(audioLegth);
	}

}
