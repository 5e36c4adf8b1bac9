package app.group.listener2;

import b.o.a.c.a_2;

import java.util.List;

/**
 * Task typed to deliver a list of strings for the fragment.
 */
public class StringListTask extends a_2<List<String>> {

    public final TopicBodyFragment source;

    public StringListTask(TopicBodyFragment source) {
        this.source = source;
    }
}
