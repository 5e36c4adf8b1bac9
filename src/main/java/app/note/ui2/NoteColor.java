/*
 * Pen color value object that wraps one int color, using DEFAULT_COLOR when built without one. It
 * applies itself to a pen by passing itself to the pen's setPenColor.
 */
package app.note.ui2;

import com.fanzhou.R;

import app.note.core.PenColor;
import app.note.core.PenSettings;

public class NoteColor implements PenColor {

    public static final int COLOR_1 = -2147431169;
    public static final int DEFAULT_COLOR = -2130706688;
    public static final int COLOR_2 = -R.anim.abc_fade_in;
    public static final int COLOR_3 = -2147483393;
    public static final int COLOR_4 = -2143944893;
    public static final int COLOR_5 = -2147483648;
    public static final int COLOR_6 = -2132763137;
    public static final int COLOR_7 = -15368745;
    public static final int COLOR_8 = 553647872;
    public int color;

    public NoteColor() {
        this(DEFAULT_COLOR);
    }

    public NoteColor(int color) {
        this.color = color;
    }

    @Override
    public PenColor apply(PenSettings pen) {
        // With NotePen this stores the object and copies getColor() into the pen's Paint.
        // Returning this lets callers chain.
        pen.setPenColor(this);
        return this;
    }

    @Override
    public int getColor() {
        return color;
    }
}
