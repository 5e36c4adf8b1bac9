/*
 * Builds one round dot per underline colour in a horizontal row, in ColorHelper's order, so a
 * dot's position equals its colour index. A click selects that dot and then tells the listener;
 * update redraws every dot with a fresh oval drawable and puts a ring on the selected one.
 */
package com.elnoren.reader.epub.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elnoren.reader.epub.util.ColorHelper;

/**
 * A row of the underline colours to pick from; the picked one is drawn with a ring in the theme's
 * colour, and a pick goes to the listener as the colour's index.
 */
public class EpubColorSelectorView extends LinearLayout {
    public int themeColor;
    public int selectColor;
    public OnColorSelectChangeListener listener;

    public EpubColorSelectorView(Context context) {
        this(context, null);
    }

    public EpubColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Dots are 28 dp square with a quarter-size margin on each side; at density 2 that is 56
        // px dots with 14 px margins.
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < ColorHelper.COLOR.values().length; i++) {
            final int index = i;
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            addView(dot, params);
            dot.setOnClickListener(v -> {
                setSelectColor(index);
                if (listener != null) {
                    listener.onColorSelectChange(index);
                }
            });
        }
        // Draws the dots right away; until setThemeColor is called the ring uses colour 0, which
        // is fully transparent.
        update();
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        update();
    }

    public void setSelectColor(int colorIndex) {
        this.selectColor = colorIndex;
        update();
    }

    public void setOnColorSelectChangeListener(OnColorSelectChangeListener listener) {
        this.listener = listener;
    }

    private void update() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ColorHelper.getColor(i));
            // An index outside the dots, e.g. one passed to setSelectColor, leaves every dot
            // without a ring.
            if (i == selectColor) {
                dot.setStroke((int) (3 * getResources().getDisplayMetrics().density), themeColor);
            }
            getChildAt(i).setBackground(dot);
        }
    }

    public interface OnColorSelectChangeListener {
        void onColorSelectChange(int colorIndex);
    }
}
