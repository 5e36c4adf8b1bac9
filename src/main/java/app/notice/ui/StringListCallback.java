/*
 * Gson type token capturing ArrayList<String> for parsing JSON string arrays; it also holds a
 * loader callback reference.
 */
package app.notice.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StringListCallback extends TypeToken<ArrayList<String>> {
    public final NoticeReceiverFragment.NoticeLoaderCallbacks callback;

    public StringListCallback(NoticeReceiverFragment.NoticeLoaderCallbacks callback) {
        this.callback = callback;
    }
}
