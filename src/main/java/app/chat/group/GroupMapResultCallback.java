package app.chat.group;

import com.fanzhou.to.TData;

import java.util.Map;

import b.o.a.c.a_2;

/**
 * Result callback for a string map wrapped in TData, tied to the given AttachmentBuilder.
 */
public class GroupMapResultCallback extends a_2<TData<Map<String, String>>> {
    public final AttachmentBuilder presenter;

    public GroupMapResultCallback(AttachmentBuilder presenter) {
        this.presenter = presenter;
    }
}
