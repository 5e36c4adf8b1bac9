/*
 * Keeps a persisted list of conversation ids, stored as a JSON string array in preferences under
 * KEY_RED_POINT. The shared instance is built once from the application context and loads the
 * saved array in its constructor. Each add or remove that changes the list writes the whole list
 * back through save().
 */
package app.chat.group;

import android.content.Context;
import android.text.TextUtils;

import app.attachment.media.PreferenceUtils;
import app.datalist.ContextHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import ui.popup.GsonHelper;

public class ConversationRedPointStore extends ContextHolder {
    public static ConversationRedPointStore instance;

    public static ConversationRedPointStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConversationRedPointStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Saves only when an id was actually removed.
     */
    public void removeConversation(String conversationId) {
        if (conversations.remove(conversationId)) {
            save();
        }
    }

    public boolean hasConversation(String conversationId) {
        return conversations.contains(conversationId);
    }

    public ConversationRedPointStore(Context context) {
        super(context);
        // An absent or empty stored value, or JSON that Gson parses to null, leaves conversations
        // as a new empty list, so later calls never see null.
        String text = PreferenceUtils.getString(context, KEY_RED_POINT, "");
        if (!TextUtils.isEmpty(text)) {
            Type type = new StringListTypeToken(this).getType();
            Gson parser = GsonHelper.getGson();
            conversations = parser.fromJson(text, type);
        }
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
    }

    public static final String KEY_RED_POINT = "CONVERSATION_RED_POINT";

    public List<String> conversations;

    public void addConversation(String conversationId) {
        // Duplicates are skipped, so each id is kept once and re-adding an existing id causes no
        // write.
        if (!conversations.contains(conversationId)) {
            conversations.add(conversationId);
            save();
        }
    }

    /**
     * Rewrites the full list on every change; there is no partial update.
     */
    public void save() {
        Gson parser = GsonHelper.getGson();
        String text = parser.toJson(conversations);
        PreferenceUtils.putString(context, KEY_RED_POINT, text);
    }
}
