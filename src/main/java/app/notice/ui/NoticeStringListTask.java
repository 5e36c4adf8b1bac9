/*
 * Gson TypeToken for an ArrayList of strings that also keeps a reference to the notice list
 * fragment.
 */
package app.notice.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * TypeToken for ArrayList<String>
 *
 */
public class NoticeStringListTask extends TypeToken<ArrayList<String>> {

    public final NoticeListFragment host;

    public NoticeStringListTask(NoticeListFragment host) {
        this.host = host;
    }
}
