/*
 * Forwards each event to the activity's Handler as a message, with the operation code in what and
 * the type string in obj. Events are dropped while the activity has no handler.
 */
package app.reader.epub.ui;

import android.os.Message;

import com.elnoren.reader.epub.EpubActivity;

public class EventForwarder implements EventCallback {
    public final EpubActivity activity;

    public EventForwarder(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int operate, String operateType) {
        if (EpubActivity.getHandler(activity) != null) {
            Message message = Message.obtain();
            message.what = operate;
            message.obj = operateType;
            EpubActivity.getHandler(activity).sendMessage(message);
        }
    }
}
