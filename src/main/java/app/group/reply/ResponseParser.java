/*
 * Parses group server JSON into Response<Group> with the shared Gson. Blank input and any parse
 * exception both return null, so callers cannot tell the two apart.
 */
package app.group.reply;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Response;
import com.google.gson.reflect.TypeToken;

import ui.popup.GsonHelper;
import app.common.util.StringUtils3;

/**
 * Reads a group answer ({result, msg, data}) of the group server, data being the group it is about.
 */
public class ResponseParser {

    /** The answer, or null when the text is empty or not such an answer. */
    public static Response<Group> parseResponse(String json) {
        if (StringUtils3.isBlank(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken keeps the generic type, so Gson builds Group objects for
            // data.
            return GsonHelper.getGson().fromJson(json, new TypeToken<Response<Group>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static Response<Group> parse(String json) {
        return parseResponse(json);
    }
}
