/*
 * Handles the access-check result that applyTopSign starts in the given mode: on TRUE it reloads
 * the hot and common lists, whose observers redraw the rows; FALSE or null change nothing.
 */
package app.home.homepage.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import ui.widget.ToastUtils2;

public class ToggleResultObserver implements Observer<Boolean> {
    public final HomePageFragment fragment;
    public final int mode;

    public ToggleResultObserver(HomePageFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        if (aBoolean == Boolean.TRUE) {
            // A toast is shown only for mode 1, the mode onItemClicked uses.
            if (mode == 1) {
                ToastUtils2.showToast(fragment.getContext(), "");
            }
            HomePageFragment.getViewModel(fragment).loadHotLogs();
            HomePageFragment.getViewModel(fragment).loadResourceLogs();
        }
    }
}
