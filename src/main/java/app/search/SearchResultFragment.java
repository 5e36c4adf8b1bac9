/*
 * The base for result lists on the search screen. Keywords arrive through updateKeyword or search
 * and are stored before refreshResults runs, so a subclass's refresh reads the new keyword. The
 * selected count goes either to the hosting screen's ChoiceListener or to the page's own button.
 * onConfirm routes the host's confirm to finishSelection.
 */
package app.search;

import android.widget.Button;

import app.choice.ChoiceHost;
import app.choice.ChoiceListener;

/**
 * A result list of the search screen: it searches the keyword the screen passes on and tells the
 * screen how many items are chosen (the confirm button shows the count).
 */
public class SearchResultFragment extends BaseFragment implements ChoiceHost {

    public ChoiceListener listener;
    public boolean hasListener;
    public String keyword;

    @Override
    public void setChoiceListener(ChoiceListener listener) {
        this.listener = listener;
        // hasListener always matches listener being non-null, because this setter is the only
        // place in this file that writes either field.
        this.hasListener = listener != null;
    }

    @Override
    public void updateKeyword(String keyword) {
        // A keyword from the host starts a full new search, the same as calling search directly.
        search(keyword);
    }

    public void search(String keyword) {
        this.keyword = keyword;
        refreshResults();
    }

    /**
     * Ends the search: the keyword is dropped and the results shown again without it.
     */
    public void finishSearch() {
        keyword = null;
        refreshResults();
    }

    /**
     * Shows the results for the current keyword; lists override it.
     */
    public void refreshResults() {
    }

    /**
     * The hosting screen's confirm button: a picking list hands its selection back.
     */
    @Override
    public void onConfirm() {
        finishSelection();
    }

    /**
     * Hands the chosen items back; lists that pick items override it.
     */
    public void finishSelection() {
    }

    /**
     * With a hosting screen the count goes to it, else to the page's own button ("确定(n)").
     */
    public void updateButton(Button button, int count) {
        // With a listener set, the page's own button is never touched, even when one is passed in.
        if (listener != null) {
            listener.updateSelectedCount(count);
            return;
        }
        if (button == null) {
            return;
        }
        // A count of 0 disables the button and shows the plain confirm text; a count of 3 enables
        // it and formats the count into the confirm-count string.
        button.setEnabled(count > 0);
        button.setText(count > 0 ? getString(com.elnoren.mobile.R.string.base_b_confirm_count, count) : getString(com.elnoren.mobile.R.string.base_b_confirm));
    }
}
