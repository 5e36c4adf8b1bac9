/*
 * Converts between pixels, dp and sp and reads screen size and density. It uses one DisplayMetrics
 * object cached in a static field on the first call, so every later call reuses the metrics of the
 * first context passed.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;

public class DisplayUtils {
	/**
	 * Stays null until the first call. A null context passed to getDensity or the screen size
	 * methods throws until this is set.
	 */
	public static DisplayMetrics displayMetrics;
	
	public static DisplayMetrics getDisplayMetrics(Context context) {
		if (displayMetrics == null) {
			displayMetrics = context.getResources().getDisplayMetrics();
		}
		return displayMetrics;
	}
	
	/**
	 * Adds 0.5 before truncating, which rounds to the nearest whole number. For example, 45 px at
	 * density 2 is 22.5 plus 0.5, giving 23 dp. A null context returns the input unchanged.
	 */
	public static int px2dp(Context context, int pixels) {
		if (context == null) {
			return pixels;
		}
		DisplayMetrics dm = getDisplayMetrics(context);
		return (int) (pixels / dm.density + 0.5f);
	}

	/**
	 * Uses scaledDensity, which follows the user's font scale, instead of density. A null context
	 * returns the pixels truncated to an int.
	 */
	public static int px2sp(Context context, float pixels) {
		if (context == null) {
			return (int) pixels;
		}
		DisplayMetrics dm = getDisplayMetrics(context);
		return (int) (pixels / dm.scaledDensity + 0.5f);
	}

	/**
	 * Rounds the same way, for example 3 dp at density 2.75 is 8.25 plus 0.5, giving 8 px.
	 */
	public static int dp2px(Context context, float dp) {
		if (context == null) {
			return (int) dp;
		}
		DisplayMetrics dm = getDisplayMetrics(context);
		return (int) (dp * dm.density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		if (context == null) {
			return (int) sp;
		}
		DisplayMetrics dm = getDisplayMetrics(context);
		return (int) (sp * dm.scaledDensity + 0.5f);
	}

	public static float getDensity(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		return dm.density;
	}

	/**
	 * Scales the pixel width by 160 over the physical horizontal dpi. For example, 1080 px at an
	 * xdpi of 480 gives 360.
	 */
	public static int getScreenDpi(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		return (int) (dm.widthPixels * (160.0f / dm.xdpi));
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		return dm.widthPixels;
	}

	/**
	 * 获取状态栏的高度
	 */
	public static int getStatusBarHeight(Context context) {
		// Reads the top edge of the window's visible frame. The context must be an Activity, or
		// the cast throws.
		Rect rectangle = new Rect();
		Window window = ((Activity) context).getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		return rectangle.top;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		return dm.heightPixels;
	}

	/**
	 * 获取屏幕dp高度
	 */
	public static int getScreenHeightDp(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		// Truncates without rounding, unlike the converters above; 1919 px at density 2 gives 959.
		return (int) (dm.heightPixels / dm.density);
	}
}
