/*
 * Holds the data for one course video (its address, timing, job and report settings, and course
 * identifiers) as public fields with matching getters and setters, and lets Android pass it
 * between components as a Parcelable. writeToParcel and the Parcel constructor form a pair: one
 * writes twenty fields in a fixed order and the other reads them back in the same order, so the
 * two must always change together. CourseViewModel reads reportUrl, jobid, vbegin, vend, duration,
 * clazzId, objectid and otherInfo from it to build progress reports, and objectid also keys the
 * local play record.
 */
package com.elnoren.mobile.player.course.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;

import app.course.player.remote.CourseVideoCreator;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;

import java.util.List;

public class CourseVideo implements Parcelable {
    public String url;
    public String screenshot;
    public int duration;
    /**
     * vbegin and vend give the clip range sent in progress reports; when vend is 0 the report uses
     * 0 to duration instead, so 0 here means no clip end was set.
     */
    public int vbegin;
    public int vend;
    /***
     * 是否可快进
     */
    public boolean fastforward;
    // 资源ObjectId
    public String objectid;
    /**
     * 作业标识
     */
    public String jobid;
    /***
     * 上报速率
     */
    public int reportTimeInterval;
    /**
     * 视频监控报告上报地址
     */
    public String reportUrl;

    public int playTime;
    public int headOffset;
    public String courseId;
    public String clazzId;
    public String knowledgeId;
    public String title;
    public String mid;
    public String otherInfo;
    public String jsonStr;
    public String initDataUrl;
    /**
     * videoLines and webView are never written to the parcel, so a copy rebuilt through the Parcel
     * constructor has both null and they must be set again by the receiver.
     */
    public List<VideoLineBean> videoLines;
    public WebView webView;

    public List<VideoLineBean> getVideoLines() {
        return videoLines;
    }

    public void setVideoLines(List<VideoLineBean> videoLines) {
        this.videoLines = videoLines;
    }

    public boolean isFastforward() {
        return fastforward;
    }

    public void setFastforward(boolean fastforward) {
        this.fastforward = fastforward;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getVbegin() {
        return vbegin;
    }

    public void setVbegin(int vbegin) {
        this.vbegin = vbegin;
    }

    public int getVend() {
        return vend;
    }

    public void setVend(int vend) {
        this.vend = vend;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public int getReportTimeInterval() {
        return reportTimeInterval;
    }

    public void setReportTimeInterval(int reportTimeInterval) {
        this.reportTimeInterval = reportTimeInterval;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getHeadOffset() {
        return headOffset;
    }

    public void setHeadOffset(int headOffset) {
        this.headOffset = headOffset;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getInitDataUrl() {
        return initDataUrl;
    }

    public void setInitDataUrl(String initDataUrl) {
        this.initDataUrl = initDataUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel format: the Parcel constructor reads values by position,
        // so inserting, removing or reordering a write without the same change there shifts every
        // later value into the wrong field. Note that jsonStr is written before otherInfo, unlike
        // their declaration order.
        dest.writeString(this.url);
        dest.writeString(this.screenshot);
        dest.writeInt(this.duration);
        dest.writeInt(this.vbegin);
        dest.writeInt(this.vend);
        // fastforward is stored as a byte, 1 for true and 0 for false, and the constructor reads
        // any nonzero byte as true.
        dest.writeByte(this.fastforward ? (byte) 1 : (byte) 0);
        dest.writeString(this.objectid);
        dest.writeString(this.jobid);
        dest.writeInt(this.reportTimeInterval);
        dest.writeString(this.reportUrl);
        dest.writeInt(this.playTime);
        dest.writeInt(this.headOffset);
        dest.writeString(this.courseId);
        dest.writeString(this.clazzId);
        dest.writeString(this.knowledgeId);
        dest.writeString(this.title);
        dest.writeString(this.jsonStr);
        dest.writeString(this.otherInfo);
        dest.writeString(this.mid);
        dest.writeString(this.initDataUrl);
    }

    /**
     * Leaves every field at its default (null, 0 or false) for callers that fill it through
     * setters.
     */
    public CourseVideo() {
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel; each read must line up with the
     * write at the same position, or values land in the wrong fields or a string is read where an
     * int was written.
     */
    public CourseVideo(Parcel in) {
        this.url = in.readString();
        this.screenshot = in.readString();
        this.duration = in.readInt();
        this.vbegin = in.readInt();
        this.vend = in.readInt();
        this.fastforward = in.readByte() != 0;
        this.objectid = in.readString();
        this.jobid = in.readString();
        this.reportTimeInterval = in.readInt();
        this.reportUrl = in.readString();
        this.playTime = in.readInt();
        this.headOffset = in.readInt();
        this.courseId = in.readString();
        this.clazzId = in.readString();
        this.knowledgeId = in.readString();
        this.title = in.readString();
        this.jsonStr = in.readString();
        this.otherInfo = in.readString();
        this.mid = in.readString();
        this.initDataUrl = in.readString();
    }

    /**
     * Parcelable requires a public static CREATOR; its createFromParcel and newArray are supplied
     * by CourseVideoCreator.
     */
    public static final Creator<CourseVideo> CREATOR = new CourseVideoCreator();
}
