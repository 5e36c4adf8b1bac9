/*
 * Has the same shape as the group destination, but its list holds SourceNotebook entries even
 * though the field is named source_circles. The two ints and the list are flattened to a Parcel
 * and rebuilt in the same order, so any added field must be written and read at the same position
 * in both methods.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.forward.DestinationInfo4NoteBookCreator;

import java.util.List;

public class DestinationInfo4NoteBook implements Parcelable {
    
    public int type;
    public int source_type;
    public List<SourceNotebook> source_circles; 

    public DestinationInfo4NoteBook() { 
    }

    public static final Creator<DestinationInfo4NoteBook> CREATOR = new DestinationInfo4NoteBookCreator();

    public List<SourceNotebook> getSource_circles() {
        return source_circles;
    }

    public int getSource_type() {
        return source_type;
    }

    public int getType() {
        return type;
    }

    public void setSource_circles(List<SourceNotebook> source_circles) {
        this.source_circles = source_circles;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { 
        dest.writeInt(type);
        dest.writeInt(source_type);
        dest.writeTypedList(source_circles);
    }
    
    public DestinationInfo4NoteBook(Parcel in){
        type = in.readInt();
        source_type = in.readInt();
        // The list is rebuilt through SourceNotebook.CREATOR to match the elements that
        // writeToParcel wrote with writeTypedList; a list written as null comes back as null.
        source_circles = in.createTypedArrayList(SourceNotebook.CREATOR);
    }

}
