/*
 * Puts the group, bbs, uuid and topic ids as extras on an intent for TopicBodyActivity.
 */
package app.base.mobile.group.topic;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.group.ui.TopicBodyActivity;

/**
 * Builds the intent of one topic's page, the topic named by its id in the group's bbs.
 */
public class TopicIntentBuilder {

    public static Intent buildTopicIntent(Context context, String groupId, String bbsId, String uuid, Integer topicId) {
        Intent intent = new Intent(context, TopicBodyActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("bbsId", bbsId);
        intent.putExtra("uuid", uuid);
        // The id is stored as a long, so the reader must use getLongExtra; a null topicId throws
        // NullPointerException when it is unboxed.
        intent.putExtra("topicId", topicId.longValue());
        return intent;
    }
}
