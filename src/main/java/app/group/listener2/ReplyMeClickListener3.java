/*
 * Handles taps on rows and on special entries of the ReplyMeAdapter list in ReplyMeFragment2.
 */
package app.group.listener2;

import app.group.reply.ReplyMeAdapter;
import android.content.Intent;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.group.SubjectReplyMe;

public class ReplyMeClickListener3 implements ReplyMeAdapter.ReplyMeCallback {

    public final ReplyMeFragment2 host;

    public ReplyMeClickListener3(ReplyMeFragment2 host) {
        this.host = host;
    }

    @Override
    public void onReplyClick(ReplyMe replyMe) {
        // Fast repeated taps and null entries are dropped before anything changes.
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (replyMe == null) {
            return;
        }
        // The entry is marked read and the adapter notified, so the row redraws before navigation.
        replyMe.setIsRead(1);
        ReplyMeFragment2.getAdapter(host).notifyDataSetChanged();
        // For reply type 5, the special entry's circle id becomes the topic id string, passed
        // together with the reply id. Without a special entry, the method returns before
        // fetchTopicInfoOf.
        if (replyMe.getReplyType() == 5) {
            if (replyMe.getSpecial() == null) {
                return;
            }
            SubjectReplyMe subjectEntity = replyMe.getSpecial();
            String topicId = subjectEntity.getCircleId() + "";
            Intent intent = TopicBodyFragment.createIntent(ReplyMeFragment2.getHostActivity(host), topicId, null, null, replyMe.getReplyId());
            ReplyMeFragment2.getHostActivity(host).startActivity(intent);
        } else {
            ReplyMeFragment2.handleReplyOf(host, replyMe);
        }
        ReplyMeFragment2.fetchTopicInfoOf(host, 15);
    }

    @Override
    public void onSpecialClick(ReplyMe replyMe) {
        // Returns when there is no special entry; otherwise the subject is handed to the fragment.
        if (replyMe.getSpecial() == null) {
            return;
        }
        SubjectReplyMe subjectEntity = replyMe.getSpecial();
        ReplyMeFragment2.dispatchSubjectReply(host, subjectEntity);
    }
}
