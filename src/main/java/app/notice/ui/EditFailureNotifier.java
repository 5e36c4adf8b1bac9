/*
 * Runnable that undoes the reply editor's sending state after a failed edit, reaching the loading
 * view, send button and activity through the presenter of the submitting task.
 */
package app.notice.ui;

import android.view.View;

import app.common.util.ToastUtils2;

/**
 *  编辑失败时隐藏加载视图、重新启用按钮并提示。
 */
public class EditFailureNotifier implements Runnable {
    public final ReplySubmitTask host;
    
    public EditFailureNotifier(ReplySubmitTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        ReplyEditor.getLoadingViewForHide(host.presenter).setVisibility(View.GONE);
        // Re-enabling the send button lets the user retry the edit.
        ReplyEditor.getSendButtonForColor(host.presenter).setEnabled(true);
        ToastUtils2.show(ReplyEditor.getActivityForFinishing(host.presenter), "抱歉，回复编辑失败~~(>_<)~~，请稍后再试");
    }
}
