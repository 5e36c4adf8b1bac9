/*
 * Carries the classroom-sync reply; every field and its parcel reading live in CourseBaseResponse.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;

import app.teaching.model.SyncClassRoomResponseCreator;

/**
 * The course server's answer to reading or setting whether the course's class management is
 * synced to the classroom: result, status and message.
 */
public class SyncClassRoomResponse extends CourseBaseResponse {

    public static final Creator<SyncClassRoomResponse> CREATOR = new SyncClassRoomResponseCreator();

    public SyncClassRoomResponse() {
    }

    /**
     * Adds no fields of its own, so reading is left wholly to the superclass constructor.
     */
    public SyncClassRoomResponse(Parcel in) {
        super(in);
    }
}
