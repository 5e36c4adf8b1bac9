package com.elnoren.mobile.wifi.apiresponse;

import android.os.Parcel;

import app.wifi.remind.response_parcel.PunchRecordResponseCreator;

import com.elnoren.mobile.wifi.bean.PunchRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to the punch records request: the records in data.
 */
public class PunchRecordResponse extends WiFiBaseResponse {

    public static final Creator<PunchRecordResponse> CREATOR = new PunchRecordResponseCreator();

    private List<PunchRecord> data;

    public PunchRecordResponse() {
    }

    public PunchRecordResponse(Parcel in) {
        super(in);
        data = new ArrayList<>();
        in.readTypedList(data, PunchRecord.CREATOR);
    }

    public List<PunchRecord> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }
}
