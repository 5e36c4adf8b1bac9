/*
 * Shows toasts that use a layout inflated from cl_transient_notification, placed at the bottom of
 * the screen 36 dp up. The show methods all route through showToastUnlessEmpty, which can skip
 * empty text and prints any failure instead of throwing it. makeToast builds a configured toast
 * without showing it.
 */
package ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.library.R;

import core.util.DimensionUtil;

/**
 * 封装了Toast的常用使用方法
 */
public class ToastUtils2 {

	public static void showToastResource(Context context, int message) {
		// getString runs before the try block, so an invalid resource id throws here instead of
		// being printed.
		showToastUnlessEmpty(context, context.getString(message), Toast.LENGTH_SHORT, false);
	}
	
	public static void showWithDuration(Context context, CharSequence message, int duration) {
		showToastUnlessEmpty(context, message, duration, false);
	}

	public static void showToast(Context context, CharSequence message) {
		showToastUnlessEmpty(context, message, Toast.LENGTH_SHORT, false);
	}
	
	public static void showToastUnlessEmpty(Context context, CharSequence message, int duration, boolean ignoreEmpty) {
		// Null or empty text is skipped only when ignoreEmpty is true, and every convenience
		// method in this class passes false.
		if (ignoreEmpty && (null == message || message.length() == 0)) {
			return;
		}

		try {
			makeToast(context, message, duration).show();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
	
	public static Toast makeToast(Context context, CharSequence message, int duration)
	{
		LayoutInflater inflate = (LayoutInflater)context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.cl_transient_notification, null);
		TextView tv = (TextView)v.findViewById(R.id.message);
		tv.setText(message);
		
		Toast toast = new Toast(context);
		toast.setView(v);
		toast.setGravity(Gravity.BOTTOM, 0, DimensionUtil.dpFloatToPx(context, 36));
		
		// Any value other than the two constants, such as a millisecond count, is replaced by
		// LENGTH_SHORT.
		switch (duration) {
		case Toast.LENGTH_SHORT:
		case Toast.LENGTH_LONG:
			toast.setDuration(duration);
			break;
		default:
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		
		return toast;
	}
}
