/*
 * Blends two ARGB colors channel by channel, either from raw color ints or from color resources
 * resolved through the context's resources.
 */
package app.group.util;

import android.content.Context;

public class ColorUtils {
    public static int blendColor(Context context, float rate, int colorRes1, int colorRes2) {
        return blendColor(rate, context.getResources().getColor(colorRes1), context.getResources().getColor(colorRes2));
    }

    /**
     * Each channel moves from color1 toward color2 by rate and is truncated to an int: blending
     * red 0x00 with 0xFF at rate 0.5 gives 0 + (int)127.5 = 127. Rate 0 returns color1 and rate 1
     * returns color2; channels are not clamped, so rate is expected to lie within 0..1.
     */
    public static int blendColor(float rate, int color1, int color2) {
        int a = (color1 >> 24) & 0xff;
        int r = (color1 >> 16) & 0xff;
        int g = (color1 >> 8) & 0xff;
        int b = color1 & 0xff;
        return ((a + ((int) (((float) (((color2 >> 24) & 0xff) - a)) * rate))) << 24)
                | ((r + ((int) (((float) (((color2 >> 16) & 0xff) - r)) * rate))) << 16)
                | ((g + ((int) (((float) (((color2 >> 8) & 0xff) - g)) * rate))) << 8)
                | (b + ((int) (((float) ((color2 & 0xff) - b)) * rate)));
    }
}
