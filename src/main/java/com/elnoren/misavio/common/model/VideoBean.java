/*
 * Plain bean for one course video on a chapter card, filled through its setters and neither
 * Parcelable nor Serializable. It carries the play range (vbegin, vend), the play lines, reporting
 * settings (reportUrl, reportTimeInterval) and the raw JSON it came from, plus the WebView of the
 * page that asked for it. equals and hashCode look only at objectid and knowledgeId, so a list or
 * set treats two beans for the same video and chapter as one even when their play time or title
 * differ.
 */
package com.elnoren.misavio.common.model;

import android.webkit.WebView;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;

import java.util.List;

/**
 * A course video of a chapter card as the page describes it (its lines, range, reporting).
 * Two beans are equal when they are the same object (objectid) of the same chapter.
 */
public class VideoBean {

    private String title;
    private String url;
    private int duration;
    private String otherInfo;
    private String objectid;
    private String jobid;
    private boolean fastforward;
    private int vbegin;
    private int vend;
    private String screenshot;
    private int headOffset;
    private int playTime;
    private int reportTimeInterval;
    private String reportUrl;
    private String knowledgeId;
    /**
     * Held by reference; setVideoLines stores the list it is given without copying it.
     */
    private List<VideoLineBean> videoLines;
    private String jsonStr;
    /** The card page that asked for the video; not kept beyond the page. */
    private transient WebView webView;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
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

    public boolean isFastforward() {
        return fastforward;
    }

    public void setFastforward(boolean fastforward) {
        this.fastforward = fastforward;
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

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public int getHeadOffset() {
        return headOffset;
    }

    public void setHeadOffset(int headOffset) {
        this.headOffset = headOffset;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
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

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public List<VideoLineBean> getVideoLines() {
        return videoLines;
    }

    public void setVideoLines(List<VideoLineBean> videoLines) {
        this.videoLines = videoLines;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * The identity shortcut comes first; any object that is not a VideoBean, null included, is
     * unequal because instanceof is false for null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoBean)) {
            return false;
        }
        VideoBean other = (VideoBean) o;
        // Example: a bean with objectid "a" and knowledgeId "k" equals any other bean with "a" and
        // "k" whatever its title or duration; when both objectids are null they still match on
        // knowledgeId alone.
        return equal(objectid, other.objectid) && equal(knowledgeId, other.knowledgeId);
    }

    /**
     * Null-tolerant comparison: two nulls are equal, and one null against a non-null value is not.
     */
    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses, so equal beans always hash alike; a null
        // field counts as 0, so a bean with both fields null hashes to 0.
        return 31 * (objectid == null ? 0 : objectid.hashCode()) + (knowledgeId == null ? 0 : knowledgeId.hashCode());
    }
}
