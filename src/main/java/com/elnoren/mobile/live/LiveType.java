/*
 * Plain enum with no fields or methods; callers compare its two constants.
 */
package com.elnoren.mobile.live;

/**
 * What a live window shows: a running live (PLAY) or the replay of one (REPLAY).
 */
public enum LiveType {
    PLAY,
    REPLAY
}
