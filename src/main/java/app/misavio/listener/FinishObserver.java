/*
 * Finishes the fragment's host activity whenever the observed value changes, whatever that value
 * is, including false or null.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

public class FinishObserver implements Observer<Boolean> {
    public final ClazzManageFragment fragment;

    public FinishObserver(ClazzManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        this.fragment.getActivity().finish();
    }
}
