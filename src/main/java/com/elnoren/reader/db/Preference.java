/*
 * Plain holder of one user's reader settings, read and written through paired getters and setters
 * that store whatever they are given.
 */
package com.elnoren.reader.db;

/**
 * A user's reading settings for the epub reader: theme (style), text level, brightness, the
 * Chinese and English fonts and the page turning mode.
 */
public class Preference {
    private String userId;
    /**
     * The int settings start at 0 on a new instance, and no range is checked, so an out-of-range
     * value is stored as is.
     */
    private int style;
    private int textLevel;
    private int brightness;
    /**
     * Separate font ids let Chinese and English text each use their own font; both start null
     * until set.
     */
    private String fontId_ZH;
    private String fontId_EN;
    private int pageStyle;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getTextLevel() {
        return textLevel;
    }

    public void setTextLevel(int textLevel) {
        this.textLevel = textLevel;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public String getFontId_ZH() {
        return fontId_ZH;
    }

    public void setFontId_ZH(String fontId_ZH) {
        this.fontId_ZH = fontId_ZH;
    }

    public String getFontId_EN() {
        return fontId_EN;
    }

    public void setFontId_EN(String fontId_EN) {
        this.fontId_EN = fontId_EN;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }
}
