package com.elnoren.mobile.editor.bean;

/**
 * PlayVoiceAttachment.
 */
public class PlayVoiceAttachment {
}
