/*
 * Stores one draft string per topic id in a private preference file, written asynchronously by
 * apply.
 */
package app.study.mobile.bridge.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Service of the app: the unsent reply text of each topic, kept until it is sent or cleared.
 */
public class TopicReplyCacheTable {

    public static final String PREF_NAME = "topic_reply_cache";

    public SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveReply(Context context, String topicId, String text) {
        // Saving again for the same topic replaces the earlier draft.
        getPreferences(context).edit().putString(topicId, text).apply();
    }

    public String getReply(Context context, String topicId) {
        // Returns "" both for an unsaved topic and for a saved empty draft; the two cannot be told
        // apart.
        return getPreferences(context).getString(topicId, "");
    }

    public void clearReply(Context context, String topicId) {
        getPreferences(context).edit().remove(topicId).apply();
    }
}
