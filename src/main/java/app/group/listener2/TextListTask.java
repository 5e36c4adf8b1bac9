package app.group.listener2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Holds the fragment for a text list task.
 */
public class TextListTask extends TypeToken<List<String>> {
    public final TopicListFragment host;

    public TextListTask(TopicListFragment host) {
        this.host = host;
    }
}
