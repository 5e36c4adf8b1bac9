package app.notice.ui;

import android.view.View;

import app.common.util.ToastUtils2;

/**
 * Runnable for a failed reply post: on the host ReplyNoticeFragment of the UploadNoticeRunnable it
 * hides the loading view, re-enables the send button and shows an error toast.
 */
public class PublishFailedTask implements Runnable {
    public final UploadNoticeRunnable owner;

    public PublishFailedTask(UploadNoticeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ReplyNoticeFragment.getLoadingViewForResult(this.owner.host).setVisibility(View.GONE);
        ReplyNoticeFragment.getSendButtonForState(this.owner.host).setEnabled(true);
        ToastUtils2.showError(ReplyNoticeFragment.getActivityForLoader(this.owner.host), "抱歉，回复发表失败~~(>_<)~~，请稍后再试");
    }
}
