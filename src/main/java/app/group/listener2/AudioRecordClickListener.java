/*
 * One click handler shared by several views of TopicImageViewerFragment. It compares the clicked
 * view by identity against the fragment's getters and runs one action: download the original
 * image, cancel a download and delete its partial file, close the upload panel, retry an upload,
 * close the viewer, or open the image editor. The download and upload tasks are stored in the
 * fragment, so this handler reads and replaces them there.
 */
package app.group.listener2;

import android.view.View;

import app.common.file.FileUtils2;
import app.common.util.StringUtils3;
import app.dalnetia.UploadTask2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class AudioRecordClickListener implements View.OnClickListener {

    public final TopicImageViewerFragment owner;

    public AudioRecordClickListener(TopicImageViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == TopicImageViewerFragment.getProgressText(owner)) {
            // The output file name comes from thumbnailUrl, while the download below fetches
            // originalUrl, so the original is saved under the thumbnail's file name.
            String outputName = FileUtils2.getFileName(owner.thumbnailUrl);
            // A fresh DownloadTask2 is created on every tap and replaces the fragment's stored
            // task, because an AsyncTask instance can execute only once.
            TopicImageViewerFragment.setDownloadTask(owner, owner.new DownloadTask2(outputName,
                    TopicImageViewerFragment.getOriginalSize(owner)));
            TopicImageViewerFragment.getDownloadTask(owner).execute(owner.originalUrl);
        } else if (v == TopicImageViewerFragment.getCancelIcon(owner)) {
            // Cancelling runs only when a task exists and is not already cancelled, so taps after
            // the first do nothing.
            if (TopicImageViewerFragment.getDownloadTask(owner) != null && !TopicImageViewerFragment.getDownloadTask(owner).isCancelled()) {
                TopicImageViewerFragment.getDownloadTask(owner).cancel(true);
                // After cancel(true), any file already at the task's path is deleted; a blank path
                // skips the delete.
                if (!StringUtils3.isBlank(TopicImageViewerFragment.getDownloadTask(owner).getFilePath())) {
                    File file = new File(TopicImageViewerFragment.getDownloadTask(owner).getFilePath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } else if (v == TopicImageViewerFragment.getUploadCloseButton(owner)) {
            if (TopicImageViewerFragment.getRecognizeTask(owner) != null) {
                TopicImageViewerFragment.getRecognizeTask(owner).onCancelled();
            }
            // The upload panel is hidden whether or not a recognize task exists.
            TopicImageViewerFragment.getUploadView(owner).setVisibility(View.GONE);
        } else if (v == TopicImageViewerFragment.getUploadFailText(owner)) {
            if (TopicImageViewerFragment.getRecognizeTask(owner) != null) {
                // Retry uploads the same file with a fresh task, because an AsyncTask can run only
                // once.
                owner.recognizeTask = new UploadTask2(TopicImageViewerFragment.getRecognizeTask(owner).getFile(), owner.getContext());
                // The fragment's recognizeListener is attached before execute, so the retried
                // upload reports through the same listener as the first attempt.
                owner.recognizeTask.setListener(owner.recognizeListener);
                owner.recognizeTask.execute();
            }
        } else if (v == TopicImageViewerFragment.getImageView(owner) || v == TopicImageViewerFragment.getErrorLayout(owner) || v == TopicImageViewerFragment.getGifImageView(owner)) {
            // Taps on the image, the GIF view or the error layout all close the viewer. The UI
            // handler is switched off before the exit animation starts.
            TopicImageViewerFragment.getUiHandler(owner).setEnabled(false);
            TopicImageViewerFragment.finishWithAnimation(owner);
        } else if (v == TopicImageViewerFragment.getReviewText(owner)) {
            TopicImageViewerFragment.openImageEditorOf(owner);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
