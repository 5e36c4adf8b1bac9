package com.selnevio.garvotor.entity;

/**
 * VoiceNoteItem.
 */
public class VoiceNoteItem {

    public enum Type {
    }
}
