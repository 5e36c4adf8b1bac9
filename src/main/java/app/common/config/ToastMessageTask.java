/*
 * Runnable that shows a caller-supplied message as a short toast in the given context; the text
 * and context are fixed when the task is built.
 */
package app.common.config;

import android.content.Context;
import android.widget.Toast;

public final class ToastMessageTask implements Runnable {
    public final String message;
    public final Context context;

    public ToastMessageTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
