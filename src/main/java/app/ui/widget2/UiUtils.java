/*
 * Static helpers that convert dp and sp to pixels from the display metrics and lighten a color
 * channel by channel.
 */
package app.ui.widget2;

import android.content.Context;
import android.graphics.Color;

public class UiUtils {

    public static float dpToPx(Context context, float dp) {
        // With density 2, 10 dp returns 20.5; the added 0.5 makes a later cast to int round to the
        // nearest pixel.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int lightenColor(int color, float fraction) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // A channel above 127 keeps fraction of its distance to 255: red 200 with fraction 0.5
        // becomes 255 - round(27.5) = 227. Channels at or below 127, and alpha, stay unchanged.
        red = red > 127 ? 255 - Math.round(fraction * (255 - red)) : red;
        green = green > 127 ? 255 - Math.round(fraction * (255 - green)) : green;
        blue = blue > 127 ? 255 - Math.round(fraction * (255 - blue)) : blue;

        return Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255));
    }
}
