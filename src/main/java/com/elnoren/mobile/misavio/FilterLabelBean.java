/*
 * Holds one group of the task library filter, with its choices as FilterItemBean entries, and
 * passes the group through a Parcel as name, fold byte, type and the typed list of choices.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.FilterLabelBeanCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the task library filter (type 0 task type, 1 course, 2 time span): its title, whether
 * it is shown folded, and its choices.
 */
public class FilterLabelBean implements Parcelable {

    public static final Parcelable.Creator<FilterLabelBean> CREATOR = new FilterLabelBeanCreator();

    private String name;
    private boolean fold;
    private int type;
    /**
     * Starts as an empty list so a new group can take choices at once; setFilterList or reading a
     * parcel replaces it, and a null list written to a parcel is read back as null.
     */
    private List<FilterItemBean> filterList = new ArrayList<>();

    public FilterLabelBean() {
    }

    public FilterLabelBean(Parcel in) {
        name = in.readString();
        fold = in.readByte() != 0;
        type = in.readInt();
        filterList = in.createTypedArrayList(FilterItemBean.CREATOR);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<FilterItemBean> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<FilterItemBean> filterList) {
        this.filterList = filterList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (fold ? 1 : 0));
        dest.writeInt(type);
        // The choices are written without class names, so the reader must use
        // FilterItemBean.CREATOR, as the constructor does.
        dest.writeTypedList(filterList);
    }
}
