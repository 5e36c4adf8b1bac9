/*
 * Runnable that, when run, shows the fixed error_data string resource as a short toast in the
 * context it holds.
 */
package app.common.config;

import android.content.Context;
import android.widget.Toast;

import com.elnoren.mobile.R;

public final class ErrorToastTask implements Runnable {
    public final Context context;

    public ErrorToastTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, R.string.error_data, Toast.LENGTH_SHORT).show();
    }
}
