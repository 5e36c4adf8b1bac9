package com.elnoren.mobile.webapp.bean;

/**
 * ChapterDetails.
 */
public class ChapterDetails {

    public static class ChapterList {
    }
}
