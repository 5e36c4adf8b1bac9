/*
 * Serializable value object for one audio item: a record position, a duration as a long with its
 * display string, data and a title, all with setters. duration and durationStr are separate fields
 * and nothing keeps them in step, so a caller changing one must update the other.
 */
package com.elnoren.mobile.audioplayer;

import java.io.Serializable;

/**
 * Audio bean, filled from the server JSON and passed between screens.
 */
public class Audio implements Serializable {

    /**
     * Kept at 1 so Java serialization accepts forms across compatible field changes; a field
     * missing from the stream is left at its default.
     */
    private static final long serialVersionUID = 1L;

    private int recordPosition;
    private long duration;
    private String data;
    private String title;
    private String durationStr;

    public Audio() {
    }

    public int getRecordPosition() {
        return recordPosition;
    }

    public void setRecordPosition(int recordPosition) {
        this.recordPosition = recordPosition;
    }

    public long getDuration() {
        return duration;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
