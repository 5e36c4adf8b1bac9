/*
 * Shared singleton for screen and page sizes. updateScreenSize fills screenWidth and screenHeight
 * from the display's full size, while width and height are optional overrides that getWidth and
 * getHeight prefer when positive. reset clears the overrides, scale and offset but keeps the
 * screen size and the bottom inset.
 */
package reader.pdz.activity.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Locale;

public class ScreenMetrics {
    /**
     * Public and not final, so it can be replaced; getInstance returns whatever is stored here at
     * the time.
     */
    public static ScreenMetrics INSTANCE = new ScreenMetrics();

    public int screenWidth;
    public int screenHeight;
    public int insetBottom;

    public int width;
    public int height;
    public float scale = 1f;
    public float offset = 0f;

    public static ScreenMetrics getInstance() {
        return INSTANCE;
    }

    public void setHeight(int i) {
        height = i;
    }

    public void setInsetBottom(int paddingBottom) {
        insetBottom = paddingBottom;
    }

    public int getHeight() {
        // Falls back to the screen size when no override is set: height 0 with screenHeight 1920
        // gives 1920.
        return height > 0 ? height : screenHeight;
    }

    public int getWidth() {
        return width > 0 ? width : screenWidth;
    }

    public int getInsetBottom() {
        return insetBottom;
    }

    public float getOffset() {
        return offset;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void reset() {
        width = 0;
        height = 0;
        scale = 1f;
        offset = 0f;
    }

    /**
     * Until this runs, screenWidth and screenHeight are 0, so getWidth and getHeight return 0 when
     * no override is set.
     */
    public void updateScreenSize(Context context) {
        int[] size = getScreenSize(context);
        screenWidth = size[0];
        screenHeight = size[1];
    }

    public float getScale() {
        return this.scale;
    }

    public void setOffset(float paddingTop) {
        this.offset = paddingTop;
    }

    public void setWidth(int i) {
        width = i;
    }

    public static int[] getScreenSize(Context context) {
        int[] widthHeight = new int[2];
        Display display = null;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int w = metrics.widthPixels;
        // Starts from the metrics size, which can leave out system bars; the branches below
        // replace it with the full size when the reflected calls succeed.
        int h = metrics.heightPixels;

        // API 14-16: raw size via reflection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Method getRawW = Display.class.getMethod("getRawWidth");
                // If only the height lookup fails, the width is already the raw value while the
                // height keeps the metrics value.
                w = (Integer) getRawW.invoke(display);
                Method getRawH = Display.class.getMethod("getRawHeight");
                h = (Integer) getRawH.invoke(display);
            } catch (Exception e) {
                // keep the values read so far
            }
        }

        // API 17+: real size via reflection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();

                Method getRealSize = Display.class.getMethod("getRealSize", Point.class);
                getRealSize.invoke(display, realSize);

                w = realSize.x;
                h = realSize.y;
            } catch (Exception ex) {
                w = metrics.widthPixels;
                h = metrics.heightPixels;
            }
        }

        widthHeight[0] = w;
        widthHeight[1] = h;

        return widthHeight;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public static float roundToTwoDecimals(float value) {
        // Locale.ENGLISH makes the decimal separator a dot so parseFloat accepts the text; 2.006f
        // formats as "2.01" and returns 2.01f.
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", value));
    }
}
