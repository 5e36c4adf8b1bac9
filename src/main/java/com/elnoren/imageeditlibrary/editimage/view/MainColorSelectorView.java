/*
 * Builds a horizontal row of square colour swatches, one for each entry of COLORS, in that order.
 * A tapped swatch passes its colour to the listener set through setOnColorSelector, and taps are
 * dropped while no listener is set.
 */
package com.elnoren.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 一排颜色块，点一块选用它的颜色。
 */
public class MainColorSelectorView extends LinearLayout {

    public interface OnColorSelectListener {
        void onColorChanged(int color);
    }

    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA};

    public OnColorSelectListener listener;

    public MainColorSelectorView(Context context) {
        this(context, null);
    }

    public MainColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The swatch side is 32 dp in pixels. On a density-2 screen that is 64 px, with 16 px
        // margins on every side from size / 4.
        int size = (int) (context.getResources().getDisplayMetrics().density * 32);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after construction still
                    // receives later taps.
                    if (listener != null) {
                        listener.onColorChanged(color);
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            addView(swatch, params);
        }
    }

    public void setOnColorSelector(OnColorSelectListener listener) {
        this.listener = listener;
    }
}
