/*
 * Keeps the reader's orientation, screen close mode, day/night mode and alpha in memory, loaded
 * once in the constructor from the private SharedPreferences file ss_Config. Each setter writes to
 * storage only when the value differs from the one held, using apply, which writes in the
 * background. Page margins are not held in fields and are read from storage on each getMargins
 * call.
 */
package reader.pdz.activity.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

public class ReaderSettings {
    public static final String PREF_NAME = "ss_Config";
    public static final String TAG = "g";
    public Context context;

    public static final int MAX_ALPHA = 255;
    public int dayNightMode = 0;
    /**
     * The field defaults match the read defaults except alpha, which is 0 only until loadSettings
     * runs in the constructor.
     */
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public int screenCloseMode = 0;
    public int alpha = 0;

    public ReaderSettings(Context context) {
        this.context = context;
        loadSettings();
    }

    /**
     * Opens the preferences again on each call; getInt throws if the key holds a value of another
     * type.
     */
    private int readInt(String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    private void writeInt(String key, int w) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, w);
        editor.apply();
    }

    private void loadSettings() {
        orientation = readInt("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        screenCloseMode = readInt("ScreenCloseMode", 0);
        dayNightMode = readInt("ReadModeDayNight", 0);
        // Alpha is stored inverted against MAX_ALPHA: the default stored 85 gives alpha 255 - 85 =
        // 170.
        alpha = readInt("Alpha", 85);
        alpha = MAX_ALPHA - alpha;
    }

    public void setDayNightMode(int mode) {
        if (dayNightMode != mode) {
            dayNightMode = mode;
            writeInt("ReadModeDayNight", mode);
        }
    }

    public void setScreenCloseMode(int mode) {
        if (screenCloseMode != mode) {
            screenCloseMode = mode;
            writeInt("ScreenCloseMode", mode);
        }
    }

    /**
     * Writes MAX_ALPHA minus the value, the inverse of loadSettings: setAlpha(200) stores 55,
     * which reads back as 200.
     */
    public void setAlpha(int value) {
        if (alpha != value) {
            alpha = value;
            writeInt("Alpha", MAX_ALPHA - alpha);
        }
    }

    public int getDayNightMode() {
        return dayNightMode;
    }

    public int getScreenCloseMode() {
        return screenCloseMode;
    }

    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            writeInt("orientation", orientation);
        }
    }

    public int getAlpha() {
        return alpha;
    }

    public int getOrientation() {
        return orientation;
    }

    /** The page margins in dp, as stored (defaults 20 left/right, 30 top/bottom). */
    public PageMargins getMargins() {
        PageMargins margins = new PageMargins();
        margins.left = readInt("MarginLeft", 20);
        margins.top = readInt("MarginTop", 30);
        margins.right = readInt("MarginRight", 20);
        margins.bottom = readInt("MarginBottom", 30);
        return margins;
    }

    /** Margins of a reflowed page, in dp. */
    public static class PageMargins {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}
