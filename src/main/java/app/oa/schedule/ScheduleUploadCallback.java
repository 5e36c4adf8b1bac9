package app.oa.schedule;

import android.util.Log;

import com.elnoren.study.account.AccountManager;

/**
 * 标签推送回调，成功后推送待办
 */
public class ScheduleUploadCallback implements PushCallback {
    public final ScheduleFragment2 fragment;

    public ScheduleUploadCallback(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // Skipped once the fragment is detached, since getContext() then returns null.
        if (fragment.isAdded()) {
            //标签推送成功后推送待办
            ScheduleSync.pushTodos(
                    fragment.getContext(), 
                    AccountManager.getInstance().getCurrentAccount().getUid(),
                    fragment.labelUploadCallback);    
        }
    }

    @Override
    public void onFailure() { Log.i("scheduleOA", "标签推送失败"); }
}
