/*
 * Delivers the item created by PhrasePresenter.loadNotesByType to the presenter's view as the
 * selected note; errors are ignored and produce no view call.
 */
package garvotor.presenter;

import app.recorder.editor.Callbacks.ResultCallback;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class VoiceNoteItemCallback implements ResultCallback<VoiceNoteItem> {
    public final PhrasePresenter presenter;

    public VoiceNoteItemCallback(PhrasePresenter phrasePresenter) {
        this.presenter = phrasePresenter;
    }

    @Override
    public void onSuccess(VoiceNoteItem result) {
        presenter.view.onNoteSelected(result);
    }

    @Override
    public void onError(String err) {
    }
}
