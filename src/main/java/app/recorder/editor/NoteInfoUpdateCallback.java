/*
 * Adapts a note-info update result to the editor's callback type, passing the NoteInfo or the
 * error text straight through to the listener.
 */
package app.recorder.editor;

import com.selnevio.garvotor.entity.NoteInfo;
import app.ui.listener.ResultCallback;

public class NoteInfoUpdateCallback implements ResultCallback<NoteInfo> {
    public final NotePresenter presenter;
    public final Callbacks.ResultCallback listener;

    public NoteInfoUpdateCallback(NotePresenter presenter, Callbacks.ResultCallback listener){

        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onSuccess(NoteInfo noteInfo) {
        // With a null listener the result is dropped without any notice.
        if(listener!=null){
            listener.onSuccess(noteInfo);
        }
    }

    @Override
    public void onError(String error) {
        if(listener!=null){
            listener.onError(error);
        }
    }
}
