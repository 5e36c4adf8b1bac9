/*
 * Last callback in the upload chain, passed to pushTodos. It only logs success or failure under
 * the scheduleOA tag and does not touch the fragment.
 */
package app.oa.schedule;

import android.util.Log;

/**
 * 待办推送回调
 */
public class LabelUploadCallback implements PushCallback {
    public final ScheduleFragment2 fragment;

    public LabelUploadCallback(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() { Log.i("scheduleOA", "待办推送成功"); }

    @Override
    public void onFailure() { Log.i("scheduleOA", "待办推送失败"); }
}
