package com.elnoren.mobile.player.course.model;

/**
 * Why progress is reported; the ordinal is sent as the report's "isdrag" value (0 playing, 1 a
 * drag of the bar, 2 paused, 3 started, 4 finished).
 */
public enum CommiteProgressType {
    TYPE_PLAYING,
    TYPE_DRAG,
    TYPE_PAUSE,
    TYPE_START,
    TYPE_END
}
