/*
 * Handler for the journal loading screen's failures: what 0 reports that fetching the file failed,
 * and what 1 reports an unsupported page type. Each shows a toast and finishes the activity; other
 * codes are ignored.
 */
package app.scholarship.async;

import android.os.Handler;
import android.os.Message;

import app.common.util.ToastUtils2;

import com.fanzhou.scholarship.ui.LoadingJournalActivity;

public class LoadResultHandler extends Handler {
    public final LoadingJournalActivity activity;

    public LoadResultHandler(LoadingJournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastUtils2.showMessage(activity, "获取文件失败");
                activity.finish();
                break;
            case 1:
                ToastUtils2.showMessage(activity, "解析页码失败，暂不支持该页类型");
                activity.finish();
        }
    }
}
