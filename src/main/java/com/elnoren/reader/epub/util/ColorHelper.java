/*
 * Maps an underline colour index to an ARGB value through the enum's declaration order.
 */
package com.elnoren.reader.epub.util;

/**
 * The colours an underline can take; a mark stores its colour's ordinal as "colorIndex".
 */
public class ColorHelper {

    public enum COLOR {
        ZERO(0xFFFF6A6A), ONE(0xFFFFB340), TWO(0xFF5BC25B), THREE(0xFF3FA9F5), FOUR(0xFFA070E0);

        public final int color;

        COLOR(int color) {
            this.color = color;
        }
    }

    /** The colour of that index; the first one for an index out of range. */
    public static int getColor(int index) {
        // An out-of-range index falls back to the first colour: with five colours, -1 and 5 both
        // give ZERO.
        COLOR[] colors = COLOR.values();
        return colors[index >= 0 && index < colors.length ? index : 0].color;
    }
}
