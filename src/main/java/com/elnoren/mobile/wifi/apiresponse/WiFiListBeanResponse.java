package com.elnoren.mobile.wifi.apiresponse;

import android.os.Parcel;

import app.wifi.remind.response_parcel.WiFiListBeanResponseCreator;

import com.elnoren.mobile.wifi.bean.WiFiListBean;

/**
 * The answer to the WiFi list request: the unit's WiFi list in data.
 */
public class WiFiListBeanResponse extends WiFiBaseResponse {

    public static final Creator<WiFiListBeanResponse> CREATOR = new WiFiListBeanResponseCreator();

    private WiFiListBean data;

    public WiFiListBeanResponse() {
    }

    public WiFiListBeanResponse(Parcel in) {
        super(in);
        data = in.readParcelable(WiFiListBean.class.getClassLoader());
    }

    public WiFiListBean getData() {
        return data;
    }

    public void setData(WiFiListBean data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }
}
