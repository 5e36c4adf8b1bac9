/*
 * Looks up, by id, the reply that editReply answers in the list given at construction, then starts
 * TopicReplyEditorActivity with both replies in an "args" Bundle. The list is the caller's own,
 * not a copy, so later changes to it are seen by later lookups.
 */
package app.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

import java.util.List;

/**
 * Opens the reply editor for a reply of a topic's reply list, with the reply it answers looked up
 * by id in that list.
 */
public class TopicReplyHelper {
    public final Context context;
    public final List<TopicReply> replies;

    public TopicReplyHelper(Context context, List<TopicReply> replies) {
        this.context = context;
        this.replies = replies;
    }

    /**
     * Edits editReply; repliedId is the id of the reply it answers, -1 for none.
     */
    public void replyTo(TopicReply editReply, long repliedId) {
        TopicReply parentReply = null;
        // First match wins and null entries are skipped; when no reply has repliedId, for example
        // -1, parentReply stays null and goes into the bundle as null.
        for (TopicReply reply : replies) {
            if (reply != null && reply.getId() == repliedId) {
                parentReply = reply;
                break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("replyBody", false);
        bundle.putParcelable("parentReply", parentReply);
        bundle.putParcelable("editReply", editReply);
        bundle.putInt("inputType", 0);
        Intent intent = new Intent(context, TopicReplyEditorActivity.class);
        intent.putExtra("args", bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
