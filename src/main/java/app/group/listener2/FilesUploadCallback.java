/*
 * Upload-complete callback that appends newly uploaded file paths to the topic parameters, then
 * starts the activity's upload task again with them.
 */
package app.group.listener2;

import app.common.util.StringUtils3;
import app.group.upload.ImageUploader;

import com.elnoren.mobile.group.TopicUploadParam;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class FilesUploadCallback implements ImageUploader.UploadCompleteListener {

				public final TopicUploadParam uploadParam;
				public final CreateTopicActivity activity;

				public FilesUploadCallback(CreateTopicActivity activity, TopicUploadParam uploadParam) {
            this.activity = activity;
            this.uploadParam = uploadParam;
				}

				@Override
				public void onUploadComplete(String files) {
            StringBuilder sb = new StringBuilder();
            String filesUrl = uploadParam.getFilesUrl();
            // Paths accumulate with a semicolon separator, so a stored filesUrl of "a.jpg" plus
            // files "b.jpg" becomes "a.jpg;b.jpg". When the stored value is empty the new paths
            // are kept alone, with no leading separator.
            if (StringUtils3.isEmpty(filesUrl)) {
                sb.append(files);
            } else {
                sb.append(filesUrl + ";" + files);
            }
            uploadParam.setFilesUrl(String.valueOf(sb));
            // The same parameter object is passed on, so the task sees the merged path list.
            CreateTopicActivity.getUploadTask(activity).start(new TopicUploadParam[]{uploadParam});
				}

}
