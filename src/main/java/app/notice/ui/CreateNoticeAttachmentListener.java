/*
 * Receives the outcome of a media attachment job for CreateNoticeActivity2. Both outcomes first
 * hide the loading view. A success adds the attachment to the activity and refreshes its list and
 * button state. An error only shows a toast.
 */
package app.notice.ui;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.attachment.media.MediaHelper;
import app.common.util.ToastUtils2;

/**
 * 创建通知附件结果回调监听器
 *
 */
public class CreateNoticeAttachmentListener implements MediaHelper.VideoCallback {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeAttachmentListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Attachment attachment) {
        activity.loadingView.setVisibility(View.GONE);
        // The attachment is added before the list refresh and the button update, so both see it.
        CreateNoticeActivity2.addAttachment(activity, attachment);
        CreateNoticeActivity2.refreshAttachmentList(activity);
        CreateNoticeActivity2.updateButtonState(activity);
    }

    @Override
    public void onError(String errorMessage) {
        activity.loadingView.setVisibility(View.GONE);
        // A null or empty message hides the spinner without showing any toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils2.show(activity, errorMessage);
        }
    }

}
