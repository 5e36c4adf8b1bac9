/*
 * Holds the preview screen's switches as ints that default to 0, filled through setters or
 * deserialization. It travels inside ImageItem, which writes it with `writeValue`, so it only
 * needs to be Serializable.
 */
package com.fanzhou.common;

import java.io.Serializable;

/**
 * PreviewConfig bean, filled from the server JSON and passed between screens.
 */
public class PreviewConfig implements Serializable {

    /**
     * Fixed serial version; a stream written with another value fails to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int edit;
    private int replace;
    private int showOpt;
    private int immediatelyEdit;
    /**
     * No setter, so this stays 0 unless set by deserialization.
     */
    private int justShowOriginImg;
    private int getOriginSize;
    private int showReview;

    public PreviewConfig() {
    }

    public int getEdit() {
        return edit;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public int getReplace() {
        return replace;
    }

    public void setReplace(int replace) {
        this.replace = replace;
    }

    public int getShowOpt() {
        return showOpt;
    }

    public void setShowOpt(int showOpt) {
        this.showOpt = showOpt;
    }

    public int getImmediatelyEdit() {
        return immediatelyEdit;
    }

    public void setImmediatelyEdit(int immediatelyEdit) {
        this.immediatelyEdit = immediatelyEdit;
    }

    public int getJustShowOriginImg() {
        return justShowOriginImg;
    }

    public int getGetOriginSize() {
        return getOriginSize;
    }

    public void setGetOriginSize(int getOriginSize) {
        this.getOriginSize = getOriginSize;
    }

    public int getShowReview() {
        return showReview;
    }

    public void setShowReview(int showReview) {
        this.showReview = showReview;
    }
}
