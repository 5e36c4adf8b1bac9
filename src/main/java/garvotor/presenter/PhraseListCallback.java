/*
 * Completes PhrasePresenter.loadPhrases: onStart is sent first on both outcomes, answering the
 * onStop sent before the request, and then the view gets the phrase list or the error text.
 */
package garvotor.presenter;

import app.recorder.editor.Callbacks.ResultCallback;
import com.selnevio.garvotor.entity.PhraseBean;

import java.util.List;

public class PhraseListCallback implements ResultCallback<List<PhraseBean>> {
    public final PhrasePresenter presenter;

    public PhraseListCallback(PhrasePresenter phrasePresenter) {
        this.presenter = phrasePresenter;
    }

    @Override
    public void onSuccess(List<PhraseBean> result) {
        presenter.view.onStart();
        presenter.view.onPhrasesLoaded(result);
    }

    @Override
    public void onError(String err) {
        presenter.view.onStart();
        presenter.view.onTextChanged(err);
    }
}
