/*
 * Data holder for a course invitation: course id, logo, name, teacher, description, circle id,
 * invite code and URL, all Strings with plain getters and setters. It crosses Android component
 * boundaries as a Parcel: the eight strings are written and read in one fixed order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.AttClassQRCodeInfoCreator;

public class AttClassQRCodeInfo implements Parcelable{
	
	//课程id
	public String courseId;
	//课程图标
	public String courseLogo;
	//课程名称
	public String courseName;
	//老师
	public String courseTeacher;
	//课程描述
	public String courseDescription;
	//圈子id
	public String clazzId;
	//邀请码
	public String invitecode;
	//课程url
	public String url;
	
	
	
	/**
	 * Leaves all eight fields null until setters fill them.
	 */
	public AttClassQRCodeInfo() {
	}
	
	public String getClazzId() {
		return clazzId;
	}
	public String getCourseDescription() {
		return courseDescription;
	}
	public String getCourseId() {
		return courseId;
	}
	public String getCourseLogo() {
		return courseLogo;
	}
	public String getCourseName() {
		return courseName;
	}
	public String getCourseTeacher() {
		return courseTeacher;
	}
	public String getInvitecode() {
		return invitecode;
	}
	public String getUrl() {
		return url;
	}
	public void setClazzId(String clazzId) {
		this.clazzId = clazzId;
	}
	public void setCourseDescription(String courseDescription) {
		this.courseDescription = courseDescription;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public void setCourseLogo(String courseLogo) {
		this.courseLogo = courseLogo;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setCourseTeacher(String courseTeacher) {
		this.courseTeacher = courseTeacher;
	}
	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * The write order is the parcel format. The Parcel constructor reads the same eight strings in
	 * this order, so both must change together or values land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(courseId);
		dest.writeString(courseLogo);
		dest.writeString(courseName);
		dest.writeString(courseTeacher);
		dest.writeString(courseDescription);
		dest.writeString(clazzId);
		dest.writeString(invitecode);
		dest.writeString(url);
	}
	
	/**
	 * Android finds this field by the name CREATOR to rebuild instances.
	 */
	public static final Creator<AttClassQRCodeInfo> CREATOR = new AttClassQRCodeInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Reads back in the same order writeToParcel uses. Any string written as null stays null.
	 */
	public AttClassQRCodeInfo(Parcel in){
		courseId = in.readString();
		courseLogo = in.readString();
		courseName = in.readString();
		courseTeacher = in.readString();
		courseDescription = in.readString();
		clazzId = in.readString();
		invitecode = in.readString();
		url = in.readString();
	}
}
