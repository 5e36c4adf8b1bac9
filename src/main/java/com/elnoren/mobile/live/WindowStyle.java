/*
 * Plain enum; ReplayActivity passes it along with a width and height when a window is configured.
 */
package com.elnoren.mobile.live;

/**
 * Size of a live window: the normal (small, draggable) window or the large full-width one.
 */
public enum WindowStyle {
    NORMAL,
    LARGE
}
