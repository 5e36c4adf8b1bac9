/*
 * Handles messages for the linker activity. Message 1 posts refreshLinker on the linker view to
 * run 15 ms later; any other message gets only the base handling.
 */
package app.note.detail;

import android.os.Handler;
import android.os.Message;

import com.elnoren.mobile.note.ui.NoteLinkerActivity;

public class NoteLinkerHandler extends Handler {
    public final NoteLinkerActivity activity;

    public NoteLinkerHandler(NoteLinkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            NoteLinkerActivity.getLinkerView(activity).postDelayed(
                    () -> NoteLinkerActivity.refreshLinker(activity),
                    15
            );
        }
    }
}
