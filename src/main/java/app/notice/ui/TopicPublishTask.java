package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.TopicDiscussionActivity;
import com.fanzhou.to.TMsg;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ToastUtils2;
import app.group.reply.NoteAttachmentHelper;
import app.common.task.BaseAsyncTask;

/**
 * Runs the topic publish and returns the published notice's attachments to the caller.
 */
public class TopicPublishTask extends BaseAsyncTask {
    public final TopicDiscussionActivity activity;

    public TopicPublishTask(TopicDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object o) {
        TMsg result = (TMsg) o;
        // A result of 1 means the server accepted the post.
        if (result.getResult() == 1) {
            NoticeInfo noticeInfo = (NoticeInfo) result.getMsg();
            if (noticeInfo != null) {
                List<Attachment> attachmentList = NoteAttachmentHelper.getAttachments(activity, noticeInfo);
                if (attachmentList != null) {
                    for (Attachment attachment : attachmentList) {
                        // Tags each attachment's notice so the caller can tell these came from a
                        // topic discussion.
                        attachment.getAtt_notice().setTag("topicDiscuss");
                    }
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("attachmentList", new ArrayList<>(attachmentList));
                activity.setResult(Activity.RESULT_OK, data);
            }

        }
        // The toast and finish run whatever the result was.
        ToastUtils2.showToast(activity, "发布成功");
        activity.finish();
    }

    @Override
    public void onPreExecute() {
        // Hides the hint before the request starts.
        activity.hintView.setVisibility(View.GONE);
    }
}
