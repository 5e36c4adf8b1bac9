/*
 * Holds six domain strings, one per service, as public fields with getters and setters, and
 * carries them as a Parcel or by Java serialization. UnitConfigInfo nests one of these inside its
 * own Parcel form, so the layout here becomes part of that one too. writeToParcel and the Parcel
 * constructor use one fixed order, statisticalWebDomain first and moocDomain last, with nothing
 * marking which string is which.
 */
package com.elnoren.study.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.parcel.MirrorCreator;

import java.io.Serializable;

/**
 * Mirror domains a unit may use in place of the main service domains.
 */
public class Mirror implements Parcelable, Serializable {
    public String statisticalWebDomain;
    public String passport2Domain;
    public String courseDomain;
    public String misavioAppDomain;
    public String studyStatisticalDomain;
    public String moocDomain;

    public static final Parcelable.Creator<Mirror> CREATOR = new MirrorCreator();

    public Mirror() {
    }

    /**
     * Each read takes the next string in line, so this list must match writeToParcel one for one;
     * a swap would silently put one domain into another's field.
     */
    public Mirror(Parcel in) {
        statisticalWebDomain = in.readString();
        passport2Domain = in.readString();
        courseDomain = in.readString();
        misavioAppDomain = in.readString();
        studyStatisticalDomain = in.readString();
        moocDomain = in.readString();
    }

    public String getStatisticalWebDomain() {
        return statisticalWebDomain;
    }

    public void setStatisticalWebDomain(String statisticalWebDomain) {
        this.statisticalWebDomain = statisticalWebDomain;
    }

    public String getPassport2Domain() {
        return passport2Domain;
    }

    public void setPassport2Domain(String passport2Domain) {
        this.passport2Domain = passport2Domain;
    }

    public String getCourseDomain() {
        return courseDomain;
    }

    public void setCourseDomain(String courseDomain) {
        this.courseDomain = courseDomain;
    }

    public String getMisavioAppDomain() {
        return misavioAppDomain;
    }

    public void setMisavioAppDomain(String misavioAppDomain) {
        this.misavioAppDomain = misavioAppDomain;
    }

    public String getStudyStatisticalDomain() {
        return studyStatisticalDomain;
    }

    public void setStudyStatisticalDomain(String studyStatisticalDomain) {
        this.studyStatisticalDomain = studyStatisticalDomain;
    }

    public String getMoocDomain() {
        return moocDomain;
    }

    public void setMoocDomain(String moocDomain) {
        this.moocDomain = moocDomain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A domain that was never set is written as null and comes back null, so readers of a
        // rebuilt Mirror must expect null for it.
        dest.writeString(statisticalWebDomain);
        dest.writeString(passport2Domain);
        dest.writeString(courseDomain);
        dest.writeString(misavioAppDomain);
        dest.writeString(studyStatisticalDomain);
        dest.writeString(moocDomain);
    }
}
