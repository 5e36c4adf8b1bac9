/*
 * Immutable event holding a type code and a message text. It is parcelable, with eventType written
 * before message and read back in that order by the Parcel constructor.
 */
package com.elnoren.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import app.readsubject.ForceOperationMsgEventCreator;

/**
 * Posted on the EventBus by the page's js bridge: event type 1 shows a message the user must
 * acknowledge, type 2 takes the shown one away.
 */
public class ForceOprationMsgEvent implements Parcelable {

    public static final Parcelable.Creator<ForceOprationMsgEvent> CREATOR = new ForceOperationMsgEventCreator();

    /**
     * Not checked: any int is stored and parceled as given.
     */
    private int eventType;
    private String message;

    public ForceOprationMsgEvent(int eventType, String message) {
        this.eventType = eventType;
        this.message = message;
    }

    public ForceOprationMsgEvent(Parcel in) {
        eventType = in.readInt();
        message = in.readString();
    }

    public int getEventType() {
        return eventType;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeString(message);
    }
}
