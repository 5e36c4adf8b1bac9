/*
 * Shows short toasts through one shared Toast object. The object is created with the first context
 * passed and then reused for every message.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils2 {
	public static Toast toast = null;

	public static void showToast(Context context, String text) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		// Double-checked creation builds the toast only once. Later calls reuse it and just swap
		// its text, so a new message replaces the current one instead of queueing behind it.
		if (toast == null) {
			synchronized (ToastUtils2.class) {
				if (toast == null) {
					toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
				}
			}
		}
		toast.setText(text);
		toast.show();
	}
}
