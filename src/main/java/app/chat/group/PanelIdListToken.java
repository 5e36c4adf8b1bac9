/*
 * Gson TypeToken describing ArrayList<String>, for decoding a JSON array of ids; it keeps the
 * ConversationTopManager it was created with.
 */
package app.chat.group;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// 置顶id列表 类型
public class PanelIdListToken extends TypeToken<ArrayList<String>> {
    public final ConversationTopManager owner;

    public PanelIdListToken(ConversationTopManager owner) {
        this.owner = owner;
    }
}
