/*
 * Completes PhrasePresenter.searchPhrases: the view always gets onStart first, then either the
 * returned string as a new title or the error text through onTextChanged.
 */
package garvotor.presenter;

import app.recorder.editor.Callbacks.ResultCallback;

public class StringResultCallback implements ResultCallback<String> {
    public final PhrasePresenter presenter;

    public StringResultCallback(PhrasePresenter phrasePresenter) {
        this.presenter = phrasePresenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.onStart();
        presenter.view.onTitleChanged(result);
    }

    @Override
    public void onError(String err) {
        presenter.view.onStart();
        presenter.view.onTextChanged(err);
    }
}
