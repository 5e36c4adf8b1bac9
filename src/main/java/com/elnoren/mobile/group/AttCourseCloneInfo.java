/*
 * Data holder for a course clone attachment: five course strings plus a nested CourseCloneJson
 * model, with plain getters and setters. writeToParcel writes the strings and then the model, and
 * the Parcel constructor reads them back in that order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.AttCourseCloneInfoCreator;

import com.elnoren.misavio.common.model.CourseCloneJson;

public class AttCourseCloneInfo implements Parcelable{ 
	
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
	//克隆模型
	public CourseCloneJson cloneJson;
	
	
	/**
	 * Leaves all fields null until they are set.
	 */
	public AttCourseCloneInfo() {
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
	public CourseCloneJson getCloneJson() {
		return cloneJson;
	}
	public void setCloneJson(CourseCloneJson cloneJson) {
		this.cloneJson = cloneJson;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(courseId);
		dest.writeString(courseLogo);
		dest.writeString(courseName);
		dest.writeString(courseTeacher);
		dest.writeString(courseDescription);
		// Written last with its class name, or as a null marker when cloneJson is null, so the
		// reader can rebuild it or return null.
		dest.writeParcelable(cloneJson, flags);
	}
	
	public static final Creator<AttCourseCloneInfo> CREATOR = new AttCourseCloneInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}
	public AttCourseCloneInfo(Parcel in){
		courseId = in.readString();
		courseLogo = in.readString();
		courseName = in.readString();
		courseTeacher = in.readString();
		courseDescription = in.readString();
		// Uses CourseCloneJson's own class loader so the class named in the stream can be
		// resolved. This read must stay after the five strings, matching the write order.
		cloneJson = in.readParcelable(CourseCloneJson.class.getClassLoader());
	}
}
