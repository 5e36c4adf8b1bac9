/*
 * Extends CourseBaseResponse with one int, auditStatus, which is appended after whatever the
 * superclass parcels.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;

import app.teaching.model.CourseMoocSwitchResponseCreator;

public class CourseMoocSwitchResponse extends CourseBaseResponse {
    public int auditStatus;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public static final Creator<CourseMoocSwitchResponse> CREATOR = new CourseMoocSwitchResponseCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields must go first because the Parcel constructor calls super(in)
        // before it reads auditStatus. Reversing either side would misread both the inherited
        // fields and auditStatus.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.auditStatus);
    }

    public CourseMoocSwitchResponse() {
    }

    public CourseMoocSwitchResponse(Parcel in) {
        super(in);
        this.auditStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
