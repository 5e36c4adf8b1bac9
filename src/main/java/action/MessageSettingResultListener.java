/*
 * Load listener that passes a loader's success or failure result, together with its
 * MessageSettingActivity, to the matching static handler on that activity class.
 */
package action;

import com.elnoren.mobile.main.branch.MessageSettingActivity;
import com.fanzhou.loader.Result;

public class MessageSettingResultListener implements DataLoader2.LoadListener {

    public final MessageSettingActivity activity;

    public MessageSettingResultListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void  onSuccess(Result result) {
        MessageSettingActivity.handleLoadSuccess(activity, result);
    }

    @Override
    public void onFailure(Result result) {
        MessageSettingActivity.handleLoadFailure(activity, result);
    }
}
