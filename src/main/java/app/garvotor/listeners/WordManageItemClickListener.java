/*
 * Toggles a phrase's selected flag in WordManageActivity when its tag view is clicked, then
 * redraws the list. The other PhraseTagListener events do nothing here.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.WordManageActivity;
import com.selnevio.garvotor.entity.PhraseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import note.editor.adapter.PhraseTagAdapter;

@NBSInstrumented
public class WordManageItemClickListener implements PhraseTagAdapter.PhraseTagListener {
    public final WordManageActivity activity;

    public WordManageItemClickListener(WordManageActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view's tag must hold the phrase's list position as an Integer; a missing tag
        // or a tag of another type fails here.
        int index = (Integer) v.getTag();
        PhraseBean phrase = WordManageActivity.getPhrases(activity).get(index);
        // Selected becomes unselected and the reverse. WordManageDeleteSelectedClickListener later
        // removes the items still selected.
        if (phrase.isSelected()) {
            phrase.setSelected(false);
        } else {
            phrase.setSelected(true);
        }
        // Writes the same object back to the same index.
        WordManageActivity.getPhrases(activity).set(index, phrase);
        WordManageActivity.getAdapter(activity).notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * This listener does not handle the backspace, submit and change events.
     */
    @Override
    public void onBackspace() {
    }

    @Override
    public void onPhraseSubmit(String phrase) {
    }

    @Override
    public void onPhraseChanged(String phrase) {
    }
}
