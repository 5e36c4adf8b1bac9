/*
 * Gson type token for List<String>, which lets Gson keep the element type when parsing a JSON
 * string array.
 */
package app.group.listener2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListTask extends TypeToken<List<String>> {

    public final TopicBodyFragment source;

    public StringListTask(TopicBodyFragment source) {
        this.source = source;
    }
}
