/*
 * A response envelope with a result code, msg, errorMsg, the raw jsonData and a typed
 * TopicOffsetData payload. Parcelling covers only jsonData, msg, errorMsg and result, in a fixed
 * order shared by both methods. The data payload is left out, so it is null after unparcelling.
 */
package com.elnoren.mobile.group.module;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.attach.TopicOffsetListDataCreator;

public class TopicOffsetListData<T> implements Parcelable {

    public static final Parcelable.Creator<TopicOffsetListData> CREATOR = new TopicOffsetListDataCreator();
    public String jsonData;
    public int result;
    /**
     * Not parcelled here, even though TopicOffsetData could be written to a Parcel itself.
     */
    public TopicOffsetData<T> data;
    public String msg;
    public String errorMsg;

    public TopicOffsetListData() {
    }

    public TopicOffsetData<T> getData() {
        return data;
    }

    public void setData(TopicOffsetData<T> data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order jsonData, msg, errorMsg, result must match the reads in the Parcel
        // constructor.
        dest.writeString(this.jsonData);
        dest.writeString(this.msg);
        dest.writeString(this.errorMsg);
        dest.writeInt(this.result);
    }

    /**
     * Leaves data null; it has to be set after construction if a caller needs it.
     */
    public TopicOffsetListData(Parcel in) {
        this.jsonData = in.readString();
        this.msg = in.readString();
        this.errorMsg = in.readString();
        this.result = in.readInt();
    }
}
