/*
 * Mutable record of one video play entry, with one getter and setter per field and no checks or
 * derived values. Every int field starts at 0 and every string at null until it is set.
 */
package com.elnoren.video.database;

/**
 * 一条视频播放记录：视频、所属系列、文件名、类型、播放时间和上次播放到的位置
 */
public class SSVideoPlayListBean {

    private String strVideoId;
    private String strSeriesId;
    private String strVideoName;
    private String strVideoFileName;
    private int nVideoType;
    /**
     * Kept separately from nCurrentPlayTime; this class never relates or compares the two.
     */
    private int lastProgress;
    private int nCurrentPlayTime;
    private int dragFlag;
    /**
     * Free text stored alongside the ids; nothing here limits or checks it.
     */
    private String strAbstract;

    public String getStrVideoId() {
        return strVideoId;
    }

    public void setStrVideoId(String strVideoId) {
        this.strVideoId = strVideoId;
    }

    public String getStrSeriesId() {
        return strSeriesId;
    }

    public void setStrSeriesId(String strSeriesId) {
        this.strSeriesId = strSeriesId;
    }

    public String getStrVideoName() {
        return strVideoName;
    }

    public void setStrVideoName(String strVideoName) {
        this.strVideoName = strVideoName;
    }

    public String getStrVideoFileName() {
        return strVideoFileName;
    }

    public void setStrVideoFileName(String strVideoFileName) {
        this.strVideoFileName = strVideoFileName;
    }

    /**
     * The accessor names keep the field's n prefix in lower case, as getnVideoType and
     * setnVideoType, and callers have to use that exact form.
     */
    public int getnVideoType() {
        return nVideoType;
    }

    public void setnVideoType(int nVideoType) {
        this.nVideoType = nVideoType;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public void setLastProgress(int lastProgress) {
        this.lastProgress = lastProgress;
    }

    public int getnCurrentPlayTime() {
        return nCurrentPlayTime;
    }

    public void setnCurrentPlayTime(int nCurrentPlayTime) {
        this.nCurrentPlayTime = nCurrentPlayTime;
    }

    public int getDragFlag() {
        return dragFlag;
    }

    public void setDragFlag(int dragFlag) {
        this.dragFlag = dragFlag;
    }

    public String getStrAbstract() {
        return strAbstract;
    }

    public void setStrAbstract(String strAbstract) {
        this.strAbstract = strAbstract;
    }
}
