/*
 * A Runnable that undoes the save screen's progress state and reports msg; it reaches the activity
 * through the callback's activity field.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.ui.OtherCloudSaveActivity;
import com.fanzhou.util.ToastUtil;

/**
 * Hides the cloud save screen's progress layout after a failed save and shows the server's
 * message.
 */
public class HideProgressToastTask implements Runnable {

    public final OtherCloudSaveProgressCallback callback;
    /**
     * The text toasted after the progress layout is hidden.
     */
    public final String msg;

    public HideProgressToastTask(OtherCloudSaveProgressCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        OtherCloudSaveActivity.getProgressLayout(callback.activity).setVisibility(View.GONE);
        ToastUtil.show(callback.activity, msg);
    }
}
