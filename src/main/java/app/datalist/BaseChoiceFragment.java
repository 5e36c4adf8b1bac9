/*
 * Holds the choice state for a list fragment that a host drives through the choice interface: the
 * host registers a listener, subclasses report the selected count through notifyChoice, and the
 * choice mode flag is read from the fragment arguments when the fragment attaches.
 */
package app.datalist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.base.BaseFragment;
import app.main.module.choice.ChoiceHost;
import app.main.module.choice.ChoiceListener;

public class BaseChoiceFragment extends BaseFragment implements ChoiceHost {
    public ChoiceListener choiceListener;
    public String title;
    public FragmentActivity activity;
    public boolean allowChoice = false;
    public boolean choiceModel = false;

    @Override
    public void resetChoice() {
    }

    @Override
    public void setChoiceListener(ChoiceListener listener) {
        choiceListener = listener;
    }

    public void notifyChoice(int total) {
        // The listener is read once into a local, so the null check and the call see the same
        // listener.
        ChoiceListener listener = choiceListener;
        if (listener != null) {
            listener.onChoiceCountChanged(total);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        this.activity = getActivity();
        if (arguments != null) {
            // Bundle.getBoolean yields false when the key is absent, so choiceModel stays off
            // unless the arguments set it.
            choiceModel = arguments.getBoolean("choiceModel");
        }

    }

    @Override
    public void setSearchKeyword(String keyword) {
        title = keyword;
    }

    public void setAllowChoice(boolean allowChoice) {
        this.allowChoice = allowChoice;
    }
}
