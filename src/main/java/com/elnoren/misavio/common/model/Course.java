/*
 * Carries a course between screens in two ways: Java serialization, and Parcelable through
 * CREATOR, the Parcel constructor and writeToParcel, which must read and write the same fields in
 * the same order. Beside the course's own data it keeps the chapter list, a map and a root list of
 * chapters, its classes and its settings. sortKnowledge reorders chapterList in place and
 * getKnowledgeById searches it; Discuss.getKnowledgeList looks chapters up through that search.
 */
package com.elnoren.misavio.common.model;

import java.util.List;
import java.util.Collections;
import app.model.parcel.KnowledgeIndexComparator;
import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Course bean, filled from the server JSON and passed between screens.
 */
public class Course extends BaseGearBean implements Parcelable, Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android rebuilds a parceled Course through this static CREATOR, which calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    public String imageurl;
    public String name;
    public ArrayList<Knowledge> chapterList;
    public int chaptertype;
    public HashMap<String, List<Knowledge>> chapterMap;
    public ArrayList<Knowledge> chapterRootList;
    public String teacherfactor;
    public ArrayList<Clazz> clazzList;
    public String bbsid;
    public int classscore;
    public int isMirror;
    public int mappingcourseid;
    public int jobcount;
    public String bulletformat;
    public int defaultShowCatalog;
    public String objectid;
    public String provideschool;
    public String cpi;
    public int roletype;
    public int role;
    public String description;
    public String infocontent;
    public CourseSetting coursesetting;
    public String createrid;
    public boolean canStudy;
    public int unfinishedJobcount;

    public Course() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one side only
     * shifts every later read onto the wrong value. id is declared in the base class but sits here
     * between chapterRootList and teacherfactor, as it does in writeToParcel. The lists and the
     * map come back through readValue with an unchecked cast, and a null written by writeValue
     * reads back as null.
     */
    public Course(Parcel in) {
        imageurl = in.readString();
        name = in.readString();
        chapterList = (ArrayList<Knowledge>) in.readValue(getClass().getClassLoader());
        chaptertype = in.readInt();
        chapterMap = (HashMap<String, List<Knowledge>>) in.readValue(getClass().getClassLoader());
        chapterRootList = (ArrayList<Knowledge>) in.readValue(getClass().getClassLoader());
        id = in.readString();
        teacherfactor = in.readString();
        clazzList = (ArrayList<Clazz>) in.readValue(getClass().getClassLoader());
        bbsid = in.readString();
        classscore = in.readInt();
        isMirror = in.readInt();
        mappingcourseid = in.readInt();
        jobcount = in.readInt();
        bulletformat = in.readString();
        defaultShowCatalog = in.readInt();
        objectid = in.readString();
        provideschool = in.readString();
        cpi = in.readString();
        roletype = in.readInt();
        role = in.readInt();
        description = in.readString();
        infocontent = in.readString();
        // Uses CourseSetting's class loader so readParcelable can find CourseSetting.CREATOR; a
        // null setting written by writeParcelable comes back null.
        coursesetting = in.readParcelable(CourseSetting.class.getClassLoader());
        createrid = in.readString();
        // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back true.
        canStudy = in.readByte() != 0;
        unfinishedJobcount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageurl);
        dest.writeString(name);
        // writeValue walks the list and writes each element by its own kind; Knowledge implements
        // only Serializable, so each chapter goes through Java serialization.
        dest.writeValue(chapterList);
        dest.writeInt(chaptertype);
        dest.writeValue(chapterMap);
        dest.writeValue(chapterRootList);
        dest.writeString(id);
        dest.writeString(teacherfactor);
        dest.writeValue(clazzList);
        dest.writeString(bbsid);
        dest.writeInt(classscore);
        dest.writeInt(isMirror);
        dest.writeInt(mappingcourseid);
        dest.writeInt(jobcount);
        dest.writeString(bulletformat);
        dest.writeInt(defaultShowCatalog);
        dest.writeString(objectid);
        dest.writeString(provideschool);
        dest.writeString(cpi);
        dest.writeInt(roletype);
        dest.writeInt(role);
        dest.writeString(description);
        dest.writeString(infocontent);
        dest.writeParcelable(coursesetting, flags);
        dest.writeString(createrid);
        dest.writeByte((byte) (canStudy ? 1 : 0));
        dest.writeInt(unfinishedJobcount);
    }

    /** Puts the chapters in their index order. */
    public void sortKnowledge() {
        // A course without chapters has chapterList null, so the in-place sort is skipped instead
        // of failing.
        if (chapterList != null) {
            Collections.sort(chapterList, new KnowledgeIndexComparator());
        }
    }

    /** The chapter with the given id, or null when the course has none such. */
    public Knowledge getKnowledgeById(String id) {
        // Linear scan of the top-level chapterList only; nodes in a chapter's childList are not
        // searched. The first chapter whose id equals the argument wins: with chapters "3" and
        // "7", id "7" returns the second. A null list or a null id gives null.
        if (chapterList != null && id != null) {
            for (Knowledge knowledge : chapterList) {
                if (id.equals(knowledge.id)) {
                    return knowledge;
                }
            }
        }
        return null;
    }
}
