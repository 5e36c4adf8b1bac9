/*
 * Media upload callback for CreateTopicActivity. Progress updates are ignored, and a finished
 * upload tells the activity through notifyUploadFinished; the string arguments are not passed on.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.CreateTopicActivity;
import app.attachment.media.MediaUploader;

public class CreateTopicCallback4 implements MediaUploader.UploadCallback{
    public final CreateTopicActivity activity;

    public CreateTopicCallback4(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadProgress(String s) {

    }

    @Override
    public void onUploadFinished(String s) {
        CreateTopicActivity.notifyUploadFinished(this.activity);
    }
}
