/*
 * A plain mutable holder for a segment's title, option and index, with no parceling or validation;
 * index starts at 0 and both strings at null until their setters run.
 */
package com.elnoren.mobile.webapp.jsprotocal;

/**
 * One tab of the segmented control a page puts in the title bar: its title, the option sent back
 * to the page when it is tapped, and its position.
 */
public class Segment {

    private String title;
    private String option;
    private int index;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
