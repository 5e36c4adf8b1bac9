/*
 * Gson type token that captures ArrayList<NoticeInfo>, so a JSON array can be parsed into notice
 * objects despite erasure; it also holds a loader callback reference.
 */
package app.notice.ui;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.notify.NoticeInfo;

import java.util.ArrayList;

public class NoticeListCallback2 extends TypeToken<ArrayList<NoticeInfo>> {
    public final NoticeReceiverFragment.NoticeLoaderCallbacks callback;

    public NoticeListCallback2(NoticeReceiverFragment.NoticeLoaderCallbacks callback) {
        this.callback = callback;
    }
}
