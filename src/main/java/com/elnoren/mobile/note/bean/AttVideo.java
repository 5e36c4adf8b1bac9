package com.elnoren.mobile.note.bean;

/**
 * AttVideo.
 */
public class AttVideo {
}
