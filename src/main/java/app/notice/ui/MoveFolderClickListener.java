package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.ToastUtils2;

/**
 * Rejects a move when the folder id is 0; otherwise starts the move.
 */
@NBSInstrumented
public class MoveFolderClickListener implements View.OnClickListener {

    public final MoveNoticeFolderActivity activity;

    public MoveFolderClickListener(MoveNoticeFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When a notice is set, its current folder id is checked; with no notice, the chosen
        // target folder id is checked.
        if (MoveNoticeFolderActivity.getNoticeInfo(activity) != null) {
            if (MoveNoticeFolderActivity.getNoticeInfo(activity).getFolderId() == 0) {
                ToastUtils2.showToast(activity, "同一目录下不能移动");
            } else {
                MoveNoticeFolderActivity.moveNotice(activity);
            }
        } else {
            if (MoveNoticeFolderActivity.getTargetFolderId(activity) == 0) {
                ToastUtils2.showToast(activity, "同一目录下不能移动");
            } else {
                MoveNoticeFolderActivity.moveNotice(activity);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
