/*
 * Reads the system screen brightness and auto mode and writes new values back to system settings.
 * It can also set a brightness on a single window that overrides the system value for that window
 * only.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕亮度相关组件
 */
public class ScreenBrightness {

	public static final int INVALID_VALUE = -1;
	public static final int MODE_MANUAL = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
	public static final int MODE_AUTO = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	public static final int DEFAULT_PERCENT = 75;
	public static final int MAX_PERCENT = 100;
	public static final int MIN_PERCENT = 0;
	public static final int MAX_BRIGHTNESS = 255;
	public static final int BRIGHTNESS_OFFSET = 10;

	public Context context;
	/**
	 * Holds the raw system brightness read at construction. setBrightness takes a percentage and
	 * does not update this field.
	 */
	public int brightness;
	public boolean autoMode;

	public ScreenBrightness(Context context, int brightness, boolean autoMode) {
		this.context = context;
		this.brightness = brightness;
		this.autoMode = autoMode;
	}

	/**
	 * Returns null if either the brightness or the mode setting is missing.
	 */
	public static ScreenBrightness readSystemSettings(Context context) {
		ScreenBrightness sb = null;
		int mode = 0;
		int brightness = 0;
		try {
			brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
			sb = new ScreenBrightness(context, brightness, mode == MODE_AUTO);
		} catch (Settings.SettingNotFoundException e) {
			return null;
		}
		return sb;
	}

	public static void adjustWindowBrightness(Activity activity, float factor) {
		// Maps a factor from 0 to 1 onto the range 10/255 to 1, so the window never goes fully
		// dark. For example, factor 0.5 gives 0.5 + 0.5 × 0.039, about 0.52.
		float brightness = factor + (1f - factor) * (10.f / 255);
		setWindowBrightness(activity, brightness);
	}

	public static void setWindowBrightness(Activity activity, float brightness) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// A window's screenBrightness is a value from 0 to 1, and a negative value makes that
		// window follow the system brightness.
		lp.screenBrightness = brightness;
		window.setAttributes(lp);
	}

	public boolean isAutoMode() {
		return autoMode;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setBrightnessMode(int mode) {
		// Any value other than the two mode constants is ignored, with no write and no change to
		// autoMode.
		if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
				|| mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
			autoMode = mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ? true : false;
			// Writing to Settings.System needs the platform's write-settings permission.
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		}
	}

	public void setBrightness(int brightness) {
		// Maps a percentage from 0 to 100 onto the range 10 to 255. For example, 50 gives 245 × 50
		// / 100 + 10 = 132.5, which is truncated to 132.
		int value = (int) ((float) (MAX_BRIGHTNESS - BRIGHTNESS_OFFSET) * brightness / MAX_PERCENT + BRIGHTNESS_OFFSET);
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
	}
}
