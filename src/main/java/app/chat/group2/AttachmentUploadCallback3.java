/*
 * Ends an attachment upload in ChattingActivity: both outcomes hide the activity's progress view,
 * and a failure also shows a toast. Each callback first returns when ImageLoader reports the
 * activity context destroyed, so no view is touched after the screen is gone.
 */
package app.chat.group2;

import android.text.TextUtils;
import android.view.View;

import app.chat.group.AttachmentBuilder;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;

import java.util.List;

public class AttachmentUploadCallback3 implements AttachmentBuilder.Callback {

    /** 宿主. */
    public final ChattingActivity activity;

    /**
     * Instantiates a new Attachment upload callback.
     *
     * @param chattingActivity the host activity
     */
    public AttachmentUploadCallback3(ChattingActivity chattingActivity) {
        activity = chattingActivity;
    }


    @Override
    public void onSuccess(List<Attachment> attachments) {
        if (ImageLoader.isContextDestroyed(activity)) {
            return;
        }
        activity.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String errorMessage) {
        if (ImageLoader.isContextDestroyed(activity)) {
            return;
        }
        activity.progressView.setVisibility(View.GONE);
        // TextUtils.isEmpty is true for both null and zero-length text, so either one falls back
        // to the default message.
        errorMessage = TextUtils.isEmpty(errorMessage) ? "操作失败" : errorMessage;
        ToastUtils2.showToast(activity, errorMessage);
    }

}
