/*
 * Holds one video line as plain fields with getters and setters, filled from the video information
 * and read by the player screen.
 */
package com.elnoren.misavio.aphone.ui.video;

import java.io.Serializable;

/**
 * One playable line of a course video at one clarity: its name and address, the line it belongs
 * to, the resolution (and its label such as "720P") and the network type it suits.
 */
public class VideoLineBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int networkType;
    /**
     * Compared with the requested value when the quality is switched; the first line with an equal
     * value wins.
     */
    private int resolution;
    private String lineName;
    /**
     * A line whose address is empty is skipped by the player, both when it lists lines and when it
     * picks the first address.
     */
    private String lineUrl;
    private String line;
    /**
     * The label text shown in the definition list, one entry per kept line.
     */
    private String px;

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineUrl() {
        return lineUrl;
    }

    public void setLineUrl(String lineUrl) {
        this.lineUrl = lineUrl;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }
}
