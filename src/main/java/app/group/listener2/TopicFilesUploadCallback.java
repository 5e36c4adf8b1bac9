/*
 * Upload callback that chains the steps of topic creation: once the files are uploaded, it stores
 * their URL in the topic parameters and starts the activity's topic upload task.
 */
package app.group.listener2;

import app.group.upload.ImageUploader;
import com.elnoren.mobile.group.TopicUploadParam;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class TopicFilesUploadCallback implements ImageUploader.UploadCompleteListener {
    public final CreateTopicActivity activity;
    public final TopicUploadParam param;

    public TopicFilesUploadCallback(CreateTopicActivity activity, TopicUploadParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onUploadComplete(String result) {
        this.param.setFilesUrl(result);
        // The same param object is reused, so the files URL set just before is included when the
        // upload task starts.
        CreateTopicActivity.getUploadTask(this.activity).start(new TopicUploadParam[]{this.param});
    }
}
