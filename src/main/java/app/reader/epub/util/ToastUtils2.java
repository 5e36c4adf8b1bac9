/*
 * Shows a short toast through the application context; showToast does the same as show.
 */
package app.reader.epub.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the epub reader.
 */
public class ToastUtils2 {

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }
}
