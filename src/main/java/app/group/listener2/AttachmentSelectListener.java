/*
 * Receives the outcome of a media pick: a picked attachment is added to the list fragment and the
 * list is redrawn, while an error text is shown as a toast.
 */
package app.group.listener2;

import android.text.TextUtils;

import app.attachment.media.MediaHelper;

import com.elnoren.mobile.attachment.Attachment;

import app.common.util.ToastUtils2;

public class AttachmentSelectListener implements MediaHelper.VideoCallback {
    public final ListFragment fragment;

    public AttachmentSelectListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Attachment attachment) {
        // Adding comes before the refresh so that the redrawn list already includes the new
        // attachment.
        ListFragment.addAttachment(fragment, attachment);
        ListFragment.refreshList(fragment);
    }

    @Override
    public void onError(String error) {
        // A null or empty error message shows nothing.
        if (!TextUtils.isEmpty(error)) {
            ToastUtils2.showToast(ListFragment.getHostActivity(fragment), error);
        }
    }
}
