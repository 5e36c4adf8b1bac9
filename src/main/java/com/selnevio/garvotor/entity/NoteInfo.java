package com.selnevio.garvotor.entity;

/**
 * NoteInfo.
 */
public class NoteInfo {
}
