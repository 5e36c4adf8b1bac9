/*
 * Stores one row of the country code list as five strings and moves it between activities as a
 * Parcelable. NationalCodeActivity fills code, en, zh and pinyin from a resource row, derives
 * initials from the pinyin, sorts the list and returns the chosen object to its caller in a result
 * intent.
 */
package com.elnoren.mobile.study.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country or region the login phone number may belong to: its calling code, its names in English and Chinese, its pinyin and the initials the list is sorted by.
 */
public class NationalCode implements Parcelable {
    public String code;
    public String en;
    public String zh;
    public String pinyin;
    public String initials;

    /**
     * Rebuilds an object through the Parcel constructor, and newArray gives the typed array the
     * Parcel framework asks for.
     */
    public static final Parcelable.Creator<NationalCode> CREATOR = new Parcelable.Creator<NationalCode>() {
        @Override
        public NationalCode createFromParcel(Parcel source) {
            return new NationalCode(source);
        }

        @Override
        public NationalCode[] newArray(int size) {
            return new NationalCode[size];
        }
    };

    public NationalCode() {
    }

    /**
     * Reads code, en, zh, pinyin and initials in exactly the order writeToParcel writes them.
     */
    public NationalCode(Parcel in) {
        code = in.readString();
        en = in.readString();
        zh = in.readString();
        pinyin = in.readString();
        initials = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getInitials() {
        return initials;
    }

    /**
     * NationalCodeActivity sets this to the upper-cased first letters of the pinyin words, so "ab
     * cd" gives "AC".
     */
    public void setInitials(String initials) {
        this.initials = initials;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(en);
        dest.writeString(zh);
        dest.writeString(pinyin);
        dest.writeString(initials);
    }
}
