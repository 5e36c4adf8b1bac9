/*
 * Receives the result of an image upload started from a location-picking screen. On success it
 * stores the first returned URL as the attachment's map-location icon and returns the attachment
 * to the caller. On failure it shows a toast and hides the loading view. Both callbacks do nothing
 * once the activity's context is gone.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.upload.ImageUploader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.MyLocationMapActivity;

import java.util.ArrayList;
import java.util.List;

public class AttachmentUploadCallback implements ImageUploader.EditorCallback
{
    public final MyLocationMapActivity activity;
    public final Attachment attachment;

    public AttachmentUploadCallback(MyLocationMapActivity activity, Attachment attachment)
    {
        this.activity = activity;
        this.attachment = attachment;
    }

    @Override
    public void onSuccess(List<String> urlList)
    {
        if (ImageLoader.isContextGone(activity)) {
            return;
        }
        // A null or empty list counts as failure, and the loading view is hidden.
        if ((urlList == null) || (urlList.isEmpty()))
        {
            ToastUtils2.showMessage(activity, "发送失败！请稍后重试！");
            MyLocationMapActivity.getLoadingView(activity).setVisibility(View.GONE);
        } else
        {
            Intent data = new Intent();
            // Only the first URL is used, and any further entries in the list are ignored.
            attachment.getAtt_map_location().setIconUrl(urlList.get(0));
            ArrayList<Attachment> resultList = new ArrayList<>();
            resultList.add(attachment);
            data.putParcelableArrayListExtra("attachmentList", resultList);
            // The single-item list is read by the caller under the key
            // "attachmentList".
            activity.setResult(Activity.RESULT_OK, data);
            // Finishing right after setResult delivers the attachment list to the activity that
            // started this screen.
            activity.finish();
        }
    }

    @Override
    public void onFailure(String errorMessage)
    {
        if (ImageLoader.isContextGone(activity)) {
            return;
        }
        ToastUtils2.showMessageRes(activity, R.string.send_failure_please);
        MyLocationMapActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
}
