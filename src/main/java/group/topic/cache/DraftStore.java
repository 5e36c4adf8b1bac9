/*
 * Each account gets its own preferences file, named reply_draft_ followed by its uid. Each draft
 * is stored as three string entries keyed by the draft id, a dot and the field name; for id 42
 * that gives 42.replyContent, 42.atToName and 42.images. getInstance returns a new wrapper on
 * every call, but wrappers for the same uid read and write the same file.
 */
package group.topic.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Unsent reply drafts of one account, by what they reply to (a notice id): the text
 * ("replyContent"), the people it @-mentions as JSON ("atToName") and its images ("images").
 */
public class DraftStore {

    public static final String KEY_CONTENT = "replyContent";
    public static final String KEY_AT_TO_NAME = "atToName";
    public static final String KEY_IMAGES = "images";

    private final SharedPreferences prefs;

    private DraftStore(Context context, String uid) {
        prefs = context.getApplicationContext().getSharedPreferences("reply_draft_" + uid, Context.MODE_PRIVATE);
    }

    public static DraftStore getInstance(Context context, String uid) {
        return new DraftStore(context, uid);
    }

    /** The draft, or null when none is kept. */
    public Map<String, String> getDraft(String id) {
        // Only the content key decides whether a draft exists; the other two fields fall back to
        // empty strings when absent.
        if (!prefs.contains(id + "." + KEY_CONTENT)) {
            return null;
        }
        Map<String, String> draft = new HashMap<String, String>();
        draft.put(KEY_CONTENT, prefs.getString(id + "." + KEY_CONTENT, ""));
        draft.put(KEY_AT_TO_NAME, prefs.getString(id + "." + KEY_AT_TO_NAME, ""));
        draft.put(KEY_IMAGES, prefs.getString(id + "." + KEY_IMAGES, ""));
        return draft;
    }

    public void saveDraft(String id, String content, String atToName, String images) {
        // All three fields are written through one editor and stored together, and apply returns
        // before the disk write finishes. Putting a null content removes that key, and getDraft
        // then reports no draft.
        prefs.edit().putString(id + "." + KEY_CONTENT, content).putString(id + "." + KEY_AT_TO_NAME, atToName)
                .putString(id + "." + KEY_IMAGES, images).apply();
    }

    public void delete(String id) {
        // Removes the three keys together, so getDraft returns null afterwards.
        prefs.edit().remove(id + "." + KEY_CONTENT).remove(id + "." + KEY_AT_TO_NAME).remove(id + "." + KEY_IMAGES)
                .apply();
    }
}
