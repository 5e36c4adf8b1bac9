/*
 * A SeekBar limited to the zoom levels that reports a level only when the user lets go of the
 * thumb, not during the drag or when the level is set in code.
 */
package com.elnoren.reader.epub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The text size scale of the reader's bottom bar: a bar of zoom levels (0 to LEVEL_COUNT - 1)
 * that reports the level the user picks.
 */
public class TextZoomLevelView extends SeekBar {

    public static final int LEVEL_COUNT = 7;

    public interface OnLevelChangeListener {
        void onLevelChanged(int level);
    }

    private OnLevelChangeListener onLevelChangeListener;

    public TextZoomLevelView(Context context) {
        this(context, null);
    }

    public TextZoomLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With seven levels the bar runs from 0 to 6.
        setMax(LEVEL_COUNT - 1);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onLevelChangeListener != null) {
                    // One report per touch drag, with the level the thumb was left at.
                    onLevelChangeListener.onLevelChanged(getProgress());
                }
            }
        });
    }

    public void setOnLevelChangeListener(OnLevelChangeListener listener) {
        this.onLevelChangeListener = listener;
    }

    public void setTextZoomLevel(int level) {
        // Out-of-range levels are clamped: 9 shows as 6 and -2 as 0.
        setProgress(Math.max(0, Math.min(level, LEVEL_COUNT - 1)));
    }

    public int getTextZoomLevel() {
        return getProgress();
    }
}
