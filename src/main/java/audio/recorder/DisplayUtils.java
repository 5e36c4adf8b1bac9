/*
 * Converts between px, dp and sp and reports screen sizes, all from one DisplayMetrics cached in a
 * static field on first use. Conversions round to the nearest integer by adding 0.5 before
 * truncating. They return the input unchanged when the context is null, whereas the size getters
 * have no null check.
 */
package audio.recorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸计算、单位换算
 */

public class DisplayUtils {
	/**
	 * This field is filled by the first getDisplayMetrics2 call and reused afterwards, so later
	 * calls return that same object whatever context they pass.
	 */
	public static DisplayMetrics metrics = null;
	
	/**
	 * 根据手机的分辨率从 px(象素) 的单位 转成为 dp
	 */
	public static int pxToDp(Context context, int px) {
		if (context == null) return px;
		float density = getDisplayMetrics2(context).density;
		float f = px / density;
		// For example, 90 px at density 3.0 gives 30.0, which becomes 30 after adding 0.5 and
		// truncating.
		return (int) (f + 0.5f);
	}
	
	public static DisplayMetrics getDisplayMetrics2(Context context)
	{
		if (null == metrics)
		{
			metrics = context.getResources().getDisplayMetrics();
		}
		return metrics;
	}
	
	public static int spToPx(Context context, float sp)
	{
		if (context == null) {
			return (int) sp;
		}
		float scaledDensity = getDisplayMetrics2(context).scaledDensity;
		float f = scaledDensity * sp;
		return (int) (f + 0.5f);
	}
	
	public static int getScreenHeight(Context context) 
	{
		return getDisplayMetrics2(context).heightPixels;
	}
	
	/**
	 * 状态栏高度
	 * @return 状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		Rect frame = new Rect();
		((Activity)context).getWindow().getDecorView() .getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}
	
	public static int getScreenWidthDp(Context context)
	{
		DisplayMetrics dm = getDisplayMetrics2(context);
		
        // dp
		float widthDp = dm.widthPixels * (160f / dm.xdpi);
		return (int)widthDp;
	}
	
	public static int getScreenWidth(Context context) 
	{
		return getDisplayMetrics2(context).widthPixels;
	}
	
	public static int dpFloatToPx(Context context, float dp) {
		if (context == null) return (int)dp;
		float density = getDisplayMetrics2(context).density;
		float f = dp * density;
		return (int) (f + 0.5f);
	}

	public static int getScreenHeightDp(Context context)
	{
		DisplayMetrics dm = getDisplayMetrics2(context);
        // dp
		float heightDp = dm.heightPixels / dm.density;
		return (int)heightDp;
	}
	
	public static int pxToSp(Context context, float px)
	{
		if (context == null)
		{
			return (int)px;
		}
		float scaledDensity = getDisplayMetrics2(context).scaledDensity;
		float f = px / scaledDensity;
		return (int)(f + 0.5f);
	}
	
	public static float getDensity(Context context)
	{
		return getDisplayMetrics2(context).density;
	}
}
