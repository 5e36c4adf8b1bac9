/*
 * Describes one quiz question tied to a moment in a video: the second it appears, its answer
 * options, and the addresses for checking and reporting an answer, and makes it Parcelable
 * together with its TestOptionItem list. CourseViewModel.findTestItemAtTime picks an item by
 * matching the playback second to startTime, and submitTestAnswer builds its report from
 * errorReportUrl, memberinfo and resourceId.
 */
package com.elnoren.mobile.player.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.player.remote.TestItemCreator;

import java.util.List;

public class TestItem implements Parcelable {
    /**
     * A whole second of playback; findTestItemAtTime replaces 0 with 1 and matches the item when
     * the playback second equals this value.
     */
    public int startTime;
    /***
     * 当前资源id
     */
    public int resourceId;
    /***
     * 习题描述
     */
    public String description;
    public String questionType;
    public int endTime;
    /***
     * 答案验证地址
     */
    public String validationUrl;
    public boolean answered;
    /***
     * 答案各项
     */
    public List<TestOptionItem> options;
    /***
     * 提交答案目标地址
     */
    public String errorReportUrl;
    /**
     * Must be non-null, or submitTestAnswer returns without sending anything.
     */
    public String memberinfo;

    public String getMemberinfo() {
        return memberinfo;
    }

    public void setMemberinfo(String memberinfo) {
        this.memberinfo = memberinfo;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getValidationUrl() {
        return validationUrl;
    }

    public void setValidationUrl(String validationUrl) {
        this.validationUrl = validationUrl;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public List<TestOptionItem> getOptions() {
        return options;
    }

    public void setOptions(List<TestOptionItem> options) {
        this.options = options;
    }

    public String getErrorReportUrl() {
        return errorReportUrl;
    }

    public void setErrorReportUrl(String errorReportUrl) {
        this.errorReportUrl = errorReportUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.startTime);
        dest.writeInt(this.resourceId);
        dest.writeString(this.description);
        dest.writeString(this.questionType);
        dest.writeInt(this.endTime);
        dest.writeString(this.validationUrl);
        dest.writeByte(this.answered ? (byte) 1 : (byte) 0);
        // Options travel as a typed list, so each TestOptionItem writes itself through its own
        // writeToParcel; the constructor rebuilds them with TestOptionItem.CREATOR at the same
        // position, between answered and errorReportUrl.
        dest.writeTypedList(this.options);
        dest.writeString(this.errorReportUrl);
        dest.writeString(this.memberinfo);
    }

    /**
     * The only constructor takes a Parcel, so every instance is built by reading fields in exactly
     * the order writeToParcel wrote them.
     */
    public TestItem(Parcel in) {
        this.startTime = in.readInt();
        this.resourceId = in.readInt();
        this.description = in.readString();
        this.questionType = in.readString();
        this.endTime = in.readInt();
        this.validationUrl = in.readString();
        this.answered = in.readByte() != 0;
        this.options = in.createTypedArrayList(TestOptionItem.CREATOR);
        this.errorReportUrl = in.readString();
        this.memberinfo = in.readString();
    }

    /**
     * createTypedArrayList calls in other parcels depend on this CREATOR, which is supplied by
     * TestItemCreator.
     */
    public static final Creator<TestItem> CREATOR = new TestItemCreator();
}
