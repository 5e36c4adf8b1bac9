/*
 * Holds a class and its course, and extends BaseGearBean for the id and raw JSON text. It moves
 * between screens as either a Parcelable or a Serializable. The Parcel constructor reads every
 * field, the inherited id and jsonData included, in exactly the order writeToParcel writes them. A
 * field added to one side must therefore be added at the same place on the other, or every later
 * value is misread. CREATOR comes from ClazzCreator.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.model.parcel.ClazzCreator;
import java.io.Serializable;

/**
 * Clazz bean, filled from the server JSON and passed between screens.
 */
public class Clazz extends BaseGearBean implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Clazz> CREATOR = new ClazzCreator();

    public String name;
    public Course course;
    public String chatid;
    public String studentcount;
    public String bbsid;
    public int state;
    public int isthirdaq;
    public int isfiled;
    public int information;
    public int discuss;
    public boolean isstart;
    public long begindate;
    public String cpi;
    public String courseid;
    public String knowledgeId;
    public int comeFrom;
    public int classscore;
    public String creatorname;
    public int isretire;
    public boolean hasSign;
    public long lastUnreadTime;
    public int unReadNum;
    public boolean showThesis;
    public String speakerid;
    public String speakername;

    public Clazz() {
    }

    public Clazz(Parcel in) {
        name = in.readString();
        // writeValue and readValue record the value's type, so a null course comes back as null;
        // Course must be a type Parcel.writeValue accepts, and it is loaded with Clazz's class
        // loader.
        course = (Course) in.readValue(getClass().getClassLoader());
        chatid = in.readString();
        studentcount = in.readString();
        bbsid = in.readString();
        // The inherited jsonData and id sit between bbsid and state, here and in writeToParcel
        // alike.
        jsonData = in.readString();
        id = in.readString();
        state = in.readInt();
        isthirdaq = in.readInt();
        isfiled = in.readInt();
        information = in.readInt();
        discuss = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isstart = in.readByte() != 0;
        begindate = in.readLong();
        cpi = in.readString();
        courseid = in.readString();
        knowledgeId = in.readString();
        comeFrom = in.readInt();
        classscore = in.readInt();
        creatorname = in.readString();
        isretire = in.readInt();
        hasSign = in.readByte() != 0;
        lastUnreadTime = in.readLong();
        unReadNum = in.readInt();
        showThesis = in.readByte() != 0;
        speakerid = in.readString();
        speakername = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Written with writeValue, paired with readValue in the constructor rather than
        // readParcelable, so a tag for the value's kind precedes it.
        dest.writeValue(course);
        dest.writeString(chatid);
        dest.writeString(studentcount);
        dest.writeString(bbsid);
        // jsonData goes before id; swapping the two here without the constructor would swap them
        // on the way back.
        dest.writeString(jsonData);
        dest.writeString(id);
        dest.writeInt(state);
        dest.writeInt(isthirdaq);
        dest.writeInt(isfiled);
        dest.writeInt(information);
        dest.writeInt(discuss);
        dest.writeByte((byte) (isstart ? 1 : 0));
        // begindate and lastUnreadTime are longs and need writeLong and readLong, or the fields
        // after them are misread.
        dest.writeLong(begindate);
        dest.writeString(cpi);
        dest.writeString(courseid);
        dest.writeString(knowledgeId);
        dest.writeInt(comeFrom);
        dest.writeInt(classscore);
        dest.writeString(creatorname);
        dest.writeInt(isretire);
        dest.writeByte((byte) (hasSign ? 1 : 0));
        dest.writeLong(lastUnreadTime);
        dest.writeInt(unReadNum);
        dest.writeByte((byte) (showThesis ? 1 : 0));
        dest.writeString(speakerid);
        dest.writeString(speakername);
    }
}
