package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.parcel.TShareNoteDataListCreator;
import java.io.Serializable;

/**
 * TShareNoteDataList bean: the server's answer to a shared note list request; result 1 is success.
 */
public class TShareNoteDataList implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<TShareNoteDataList> CREATOR = new TShareNoteDataListCreator();

    private int result;
    private String errorMsg;
    private TShareNoteList data;

    public TShareNoteDataList() {
    }

    public TShareNoteDataList(Parcel in) {
        result = in.readInt();
        errorMsg = in.readString();
        data = (TShareNoteList) in.readValue(getClass().getClassLoader());
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public TShareNoteList getData() {
        return data;
    }

    public void setData(TShareNoteList data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(errorMsg);
        dest.writeValue(data);
    }
}
