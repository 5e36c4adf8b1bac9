/*
 * Handles the reply to publishing a topic discussion. On result 1, it reads the returned
 * NoticeInfo, tags each of its attachments "topicDiscuss" and returns them as the activity result.
 * It then shows a success toast and finishes. Otherwise it clears the loading state and shows the
 * error message. onPreExecute hides the hint view before the request starts.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.TopicDiscussionActivity;
import com.fanzhou.to.TMsg;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ToastUtils2;
import app.group.reply.NoteAttachmentHelper;
import app.common.task.BaseAsyncTask;

public class TopicPublishTask extends BaseAsyncTask {
    public final TopicDiscussionActivity activity;

    public TopicPublishTask(TopicDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object o) {
        // The result's message holds the published NoticeInfo when the call succeeds; a null
        // message skips the result data.
        TMsg result = (TMsg) o;
        if (result.getResult() == 1) {
            NoticeInfo noticeInfo = (NoticeInfo) result.getMsg();
            if (noticeInfo != null) {
                // NoteAttachmentHelper may return null, and the loop and the extra below both
                // handle that case.
                List<Attachment> attachmentList = NoteAttachmentHelper.getAttachments(activity, noticeInfo);
                if (attachmentList != null) {
                    for (Attachment attachment : attachmentList) {
                        // Each attachment's att_notice gets the tag, so getAtt_notice must not be
                        // null for any attachment.
                        attachment.getAtt_notice().setTag("topicDiscuss");
                    }
                }
                Intent data = new Intent();
                // putParcelableArrayListExtra needs an ArrayList, so the list is copied, and a
                // null list becomes an empty one; the caller never gets a missing extra.
                data.putParcelableArrayListExtra("attachmentList", attachmentList == null
                        ? new ArrayList<Attachment>() : new ArrayList<Attachment>(attachmentList));
                // The result is set only when a NoticeInfo came back; otherwise the activity
                // finishes without setting any result.
                activity.setResult(Activity.RESULT_OK, data);
            }

            // The toast and finish run only when the post was accepted.
            ToastUtils2.showToast(activity, "发布成功");
            activity.finish();
        } else {
            // A refused post keeps the form, so it can be sent again.
            CreateNoticeActivity2.setLoading(activity, false);
            ToastUtils2.showToast(activity, result.getErrorMsg());
        }
    }

    @Override
    public void onPreExecute() {
        // The hint is hidden as soon as publishing starts, before any reply arrives.
        activity.hintView.setVisibility(View.GONE);
    }
}
