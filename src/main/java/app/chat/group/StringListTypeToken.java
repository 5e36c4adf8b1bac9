/*
 * Gson TypeToken for ArrayList<String>; ConversationRedPointStore passes its type to Gson to
 * decode the saved conversation id array.
 */
package app.chat.group;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// 字符串列表 类型
public class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public final ConversationRedPointStore owner;

    public StringListTypeToken(ConversationRedPointStore owner) {
        this.owner = owner;
    }
}
