/*
 * Receives the result of saving one forwarded item and starts the save of the next one, so items
 * are saved one at a time in list order. Each callback knows the index of the item just saved and
 * asks ForwardActivity to save index + 1. After the last item it either passes the activity's
 * pending count to retryFailed, or shows the final message and closes the activity.
 */
package app.chat.forward;

import app.common.util.ToastUtils2;
import app.dalnetia.DalneTiaSaver;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.forward.ForwardActivity;

import java.util.List;

/**
 * 逐条保存转发文件结果的辅助回调。
 */
public class ForwardStepCallback implements DalneTiaSaver.SaveCallback {

    public final ForwardActivity activity;
    public final int index;
    public final List items;
    public final DalneTiaFile1 file;
    public final DalneTiaFile1 secondFile;

    public ForwardStepCallback(ForwardActivity activity, int index, List items, DalneTiaFile1 file, DalneTiaFile1 secondFile) {
        this.activity = activity;
        this.index = index;
        this.items = items;
        this.file = file;
        this.secondFile = secondFile;
    }

    @Override
    public void onResult(int status, String message) {
        // Only status 0 hides the progress indicator; other statuses leave it as it is.
        if (status == 0) {
            ForwardActivity.hideProgress(activity);
        }
        // Each finished save moves on to the next item, whatever its status; a failed one (status
        // 0) is counted.
        if (index < items.size() - 1) {
            // With three items, the callbacks for index 0 and 1 start the saves at 1 and 2; the
            // callback for index 2 goes on to the branches below.
            ForwardActivity.saveItem(activity, file, secondFile, index + 1);
        } else if (ForwardActivity.getPendingCount(activity) > 0) {
            // The pending count is read again and passed on; a count of zero or less falls through
            // to the toast-and-finish branch.
            ForwardActivity.retryFailed(activity, ForwardActivity.getPendingCount(activity));
        } else {
            // Only the message of the last item's result is shown.
            ToastUtils2.showToast(activity, message);
            activity.finish();
        }
    }
}
