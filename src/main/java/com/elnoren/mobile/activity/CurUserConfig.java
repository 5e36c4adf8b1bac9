/*
 * Wraps two nested parcelable settings, an Industry and a UnitConfig, and flattens them into a
 * Parcel in that order. The JSON sample below shows the shape it mirrors: noMoney sits under
 * industry and imProvider under unitConfig.
 */
package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.launch.ui.CurUserConfigCreator;

public class CurUserConfig implements Parcelable {
    public Industry industry;
    public UnitConfig unitConfig;
    //{    "industry":{        "noMoney":1    },    "unitConfig":{        "imProvider":2    }}

    public CurUserConfig(Parcel in) {
        // Each nested object is read with its own class's loader so the Parcel can resolve it, and
        // each comes back null if null was written.
        industry = in.readParcelable(Industry.class.getClassLoader());
        unitConfig = in.readParcelable(UnitConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<CurUserConfig> CREATOR = new CurUserConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the constructor: industry first, then unitConfig.
        dest.writeParcelable(industry, flags);
        dest.writeParcelable(unitConfig, flags);
    }

    public Industry getIndustry() {
        return industry;
    }

    public UnitConfig getUnitConfig() {
        return unitConfig;
    }

    public void setIndustry(Industry industry) {
        this.industry = industry;
    }

    public void setUnitConfig(UnitConfig unitConfig) {
        this.unitConfig = unitConfig;
    }
}
