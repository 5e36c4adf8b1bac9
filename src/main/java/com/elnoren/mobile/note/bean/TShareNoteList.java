package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.parcel.TShareNoteListCreator;
import com.elnoren.mobile.note.NoteInfo;
import java.io.Serializable;
import java.util.List;

/**
 * TShareNoteList bean: the shared notes of one page of the server's list.
 */
public class TShareNoteList implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<TShareNoteList> CREATOR = new TShareNoteListCreator();

    private List<NoteInfo> list;

    public TShareNoteList() {
    }

    public TShareNoteList(Parcel in) {
        list = in.readArrayList(getClass().getClassLoader());
    }

    public List<NoteInfo> getList() {
        return list;
    }

    public void setList(List<NoteInfo> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(list);
    }
}
