/*
 * Gson type token that captures TData<Map<String, String>>, so a JSON parse keeps the generic map
 * type.
 */
package app.chat.group;

import com.fanzhou.to.TData;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class GroupMapResultCallback extends TypeToken<TData<Map<String, String>>> {
    public final AttachmentBuilder presenter;

    public GroupMapResultCallback(AttachmentBuilder presenter) {
        this.presenter = presenter;
    }
}
