package com.elnoren.mobile.audioplayer;

/**
 * Audio.
 */
public class Audio {
}
