package com.elnoren.mobile.note.bean;

/**
 * AttVoice.
 */
public class AttVoice {
}
