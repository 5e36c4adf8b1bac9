/*
 * Routes picks from the topic editor's attach and smiley panel to the editing activity. A smiley
 * pick is inserted right away. Every other pick first reads a stored upload-in-progress flag.
 * While that flag is set, the video entry opens an upload dialog and all other entries are blocked
 * with a toast. Voice and live entries are also blocked while a voice call exists, and the
 * recent-picture strip is hidden before camera, album, voice or the external attach listener is
 * invoked.
 */
package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.elnoren.mobile.chat.util.SmileUtils;

import app.attachment.media.MediaHelper;
import app.attachment.media.PreferenceUtils;
import app.chat.attach.NoOpExpressionListener;
import app.common.util.ToastUtils2;

public class AttachMenuListener extends NoOpExpressionListener {

    public final TopicEditActivity host;

    public AttachMenuListener(TopicEditActivity host) {
        this.host = host;
    }

    @Override
    public void onSmileSelected(SmileUtils.SmileItem smile) {
        TopicEditActivity.insertSmile(host, smile);
    }

    @Override
    public void selectIndex(int position) {
        // Nothing is done once the activity is finishing, because every later step touches its
        // views.
        if (host.isFinishing()) {
            return;
        }
        // The flag defaults to false when it was never stored, so an unset preference blocks
        // nothing.
        boolean isUploadTaskSate = (Boolean) PreferenceUtils.get(TopicEditActivity.getHostActivity(host), "UPLOADTASKSTATE", false);
        // Video is checked before the upload guard, so during an upload it shows the progress
        // dialog instead of the toast.
        if (position == R.string.attach_video) {
            if (isUploadTaskSate) {
                MediaHelper.showUploadDialog(TopicEditActivity.getHostActivity(host), TopicEditActivity.getVideoButton(host));
            } else {
                MediaHelper.openVideoSelector(TopicEditActivity.getHostActivity(host));
            }
            return;
        }
        if (isUploadTaskSate) {
            ToastUtils2.show(TopicEditActivity.getHostActivity(host), "视频上传中,请稍后...");
            return;
        }
        // Only voice and live are refused during a call; camera, album and the remaining entries
        // still go through.
        if (VoiceCallManager.hasInstance() &&
                (position == R.string.attach_voice || position == R.string.attach_live)) {
            ToastUtils2.show(TopicEditActivity.getHostActivity(host), "正在语音通话，请稍后再试");
            return;
        }
        if (TopicEditActivity.getRecentContainer(host).getVisibility() == View.VISIBLE) {
            TopicEditActivity.getRecentContainer(host).setVisibility(View.GONE);
        }
        if (position == R.string.attach_take_pic) {
            TopicEditActivity.getImageSelect(host).openCamera(TopicEditActivity.getHostActivity(host), host,
                    TopicEditActivity.getOriginalImageFlag(host));
        } else if (position == R.string.attach_picture) {
            TopicEditActivity.getImageSelect(host).openAlbum(TopicEditActivity.getHostActivity(host), host,
                    TopicEditActivity.getMaxSelectSize(host));
        } else if (position == R.string.attach_voice) {
            TopicEditActivity.startVoiceCall(host);
        } else if (TopicEditActivity.getAttachListener(host) != null) {
            TopicEditActivity.getAttachListener(host).onAttachSelected(position, host.getClassId(), host.getCourseId(),
                    TopicEditActivity.getMemberSelector(host).getRemindList(),
                    TopicEditActivity.getImageSelect(host).getSelectedImages(),
                    TopicEditActivity.getAttachments(host));
        }
    }

}
