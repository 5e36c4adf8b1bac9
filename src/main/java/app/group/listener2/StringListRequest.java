/*
 * Gson type token whose getType yields List<String>, which Gson needs to turn a JSON array into a
 * list of strings.
 */
package app.group.listener2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListRequest extends TypeToken<List<String>> {

    private final BaseReplyEditorActivity owner;

    public StringListRequest(BaseReplyEditorActivity owner) {
        this.owner = owner;
    }
}
