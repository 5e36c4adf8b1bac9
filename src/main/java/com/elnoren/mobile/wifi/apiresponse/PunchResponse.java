package com.elnoren.mobile.wifi.apiresponse;

import android.os.Parcel;

import app.wifi.remind.response_parcel.PunchResponseCreator;

/**
 * The answer to the punch status request.
 */
public class PunchResponse extends WiFiBaseResponse {

    public static final Creator<PunchResponse> CREATOR = new PunchResponseCreator();

    public PunchResponse() {
    }

    public PunchResponse(Parcel in) {
        super(in);
    }
}
