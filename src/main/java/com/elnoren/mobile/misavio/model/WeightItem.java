/*
 * Holds one scoring component, which has a title, a subtitle, a Proportion and a list of Config
 * entries, and passes it through a Parcel. The fields are public and are also exposed through
 * getters.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.WeightItemCreator;

import java.util.List;

/**
 * One part of the course score: its title, its proportion and a subtitle whose config keys are
 * shown as their values.
 */
public class WeightItem implements Parcelable {

    public String title;
    public String subtitle;
    public Proportion proportion;
    public List<Config> config;

    public static final Parcelable.Creator<WeightItem> CREATOR = new WeightItemCreator();

    public WeightItem() {
    }

    /**
     * Field order mirrors writeToParcel: title, subtitle, proportion, then config.
     */
    public WeightItem(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.proportion = in.readParcelable(Proportion.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList below and rebuilds each entry with
        // Config.CREATOR. A null list written there comes back as null.
        this.config = in.createTypedArrayList(Config.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Proportion getProportion() {
        return proportion;
    }

    public List<Config> getConfig() {
        return config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeParcelable(this.proportion, flags);
        dest.writeTypedList(this.config);
    }
}
