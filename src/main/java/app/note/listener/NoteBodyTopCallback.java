/*
 * When the callback reports failure, calls NoteBodyTopItem.accessSetSuppressNextClick with true
 * for the held item. All other callbacks keep BaseCallback's behaviour.
 */
package app.note.listener;

import com.elnoren.mobile.note.widget.NoteBodyTopItem;

import app.attachment.media.BaseCallback;

public class NoteBodyTopCallback extends BaseCallback {
    public final NoteBodyTopItem topItem;

    public NoteBodyTopCallback(NoteBodyTopItem topItem) {
        this.topItem = topItem;
    }

    @Override
    public void onFailure(String message) {
        NoteBodyTopItem.accessSetSuppressNextClick(topItem, true);
    }
}
