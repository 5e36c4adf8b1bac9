package app.group.listener2;

import b.o.a.c.a_2;

import java.util.List;

/**
 * Request typed to return a list of strings, bound to its owning reply editor.
 */
public class StringListRequest extends a_2<List<String>> {

    private final BaseReplyEditorActivity owner;

    public StringListRequest(BaseReplyEditorActivity owner) {
        this.owner = owner;
    }
}
