/*
 * Keeps at most one progress dialog for a mail screen in the resDialog field. showResDialog
 * replaces whatever it holds, and dismissDialog closes it and sets the field back to null.
 */
package app.email.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment of the mail screens that shows one progress dialog at a time.
 */
public class DialogHostFragment extends Fragment {

    public ResDialogFragment resDialog;

    /** Shows a progress dialog with the message; one already showing is closed first. */
    public void showResDialog(int message) {
        // Closing first means repeated calls never stack dialogs, and a detached fragment ends up
        // with none.
        dismissDialog();
        if (!isAdded()) {
            return;
        }
        resDialog = ResDialogFragment.newInstance(message);
        resDialog.showDialog(getChildFragmentManager());
    }

    public void dismissDialog() {
        if (resDialog != null) {
            resDialog.dismissProgress();
            resDialog.dismissAllowingStateLoss();
            resDialog = null;
        }
    }
}
