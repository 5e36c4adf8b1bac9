package app.group.listener2;

import b.o.a.c.a_2;

import java.util.List;

/**
 * Holds the fragment for a text list task.
 */
public class TextListTask extends a_2<List<String>> {
    public final TopicListFragment host;

    public TextListTask(TopicListFragment host) {
        this.host = host;
    }
}
