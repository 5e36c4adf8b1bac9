/*
 * Delegates to the video control view's static formatTime, so player screens and controls show the
 * same time text.
 */
package app.core.cover.util;

import com.elnoren.videoplayer.base.ABSVideoControlView;

/**
 * Player time texts.
 */
public class ScreenUtils {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatTime(long ms) {
        return ABSVideoControlView.formatTime(ms);
    }
}
