/*
 * Gson TypeToken subclass that captures the List<String> type for deserializing, and also holds a
 * fragment reference.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TextListTask extends TypeToken<List<String>> {
    public final TopicListFragment2 host;

    public TextListTask(TopicListFragment2 host) {
        this.host = host;
    }
}
