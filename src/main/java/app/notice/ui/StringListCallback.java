package app.notice.ui;

import b.o.a.c.a_2;

import java.util.ArrayList;

/**
 * Holds the loader callbacks for a string list result; adds no behaviour.
 */
public class StringListCallback extends a_2<ArrayList<String>> {
    public final NoticeReceiverFragment.NoticeLoaderCallbacks callback;

    public StringListCallback(NoticeReceiverFragment.NoticeLoaderCallbacks callback) {
        this.callback = callback;
    }
}
