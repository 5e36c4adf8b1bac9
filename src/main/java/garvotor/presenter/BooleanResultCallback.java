/*
 * Relays the Boolean outcome of PhrasePresenter.handleResult's intent-parameter load to the
 * presenter's view as a recording-changed event; errors are ignored.
 */
package garvotor.presenter;

import app.recorder.editor.Callbacks.ResultCallback;

public class BooleanResultCallback implements ResultCallback<Boolean> {
    public final PhrasePresenter presenter;

    public BooleanResultCallback(PhrasePresenter phrasePresenter) {
        this.presenter = phrasePresenter;
    }

    @Override
    public void onSuccess(Boolean result) {
        presenter.view.onRecordingChanged(result);
    }

    @Override
    public void onError(String err) {
    }
}
