/*
 * Carries a course link between screens as both a Parcelable and a Serializable: a ForwardSetting,
 * a knowledge label, id and URL, a card id and an int comeFrom, each with a getter only. The
 * Parcel constructor is the only code in this class that assigns the fields; the no-argument
 * constructor leaves the references null and comeFrom 0.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.model.parcel.AttCourseCreator;
import java.io.Serializable;

/**
 * AttCourse bean, filled from the server JSON and passed between screens.
 */
public class AttCourse implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<AttCourse> CREATOR = new AttCourseCreator();

    private ForwardSetting forwardCourse;
    private String knowledgeLabel;
    private String knowledgeId;
    private String cardId;
    private String knowledgeUrl;
    private int comeFrom;

    public AttCourse() {
    }

    public AttCourse(Parcel in) {
        // Read with ForwardSetting's class loader to match writeParcelable in writeToParcel; a
        // null forwardCourse comes back as null.
        forwardCourse = in.readParcelable(ForwardSetting.class.getClassLoader());
        knowledgeLabel = in.readString();
        knowledgeId = in.readString();
        cardId = in.readString();
        knowledgeUrl = in.readString();
        comeFrom = in.readInt();
    }

    public ForwardSetting getForwardCourse() {
        return forwardCourse;
    }

    public String getKnowledgeLabel() {
        return knowledgeLabel;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getKnowledgeUrl() {
        return knowledgeUrl;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field by field, or every later value lands
        // in the wrong field.
        dest.writeParcelable(forwardCourse, flags);
        dest.writeString(knowledgeLabel);
        dest.writeString(knowledgeId);
        dest.writeString(cardId);
        dest.writeString(knowledgeUrl);
        dest.writeInt(comeFrom);
    }

    /**
     * Returns the same field as getForwardCourse.
     */
    public ForwardSetting getforwardCourse() {
        return forwardCourse;
    }
}
