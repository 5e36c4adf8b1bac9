/*
 * Holds a single _token string as a CloudBaseResponse and makes it parcelable.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.UserTokenCreator;

public class UserToken extends CloudBaseResponse implements Parcelable {
    public String _token;

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }

    public UserToken() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only _token is written here and only _token is read in the Parcel constructor, so the
        // two stay in step.
        dest.writeString(this._token);
    }

    public UserToken(Parcel in) {
        this._token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserToken> CREATOR = new UserTokenCreator();
}
