/*
 * Progress dialog fragment whose message resource id travels in its arguments bundle, so a
 * recreated fragment still finds it.
 */
package app.email.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A progress dialog of the mail screens showing the message of a string resource; it is not
 * cancelled by a touch outside it.
 */
public class ResDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";
    private static final String TAG = "ResDialogFragment";

    /**
     * The id goes into the arguments rather than a field because arguments are kept when the
     * fragment is recreated.
     */
    public static ResDialogFragment newInstance(int message) {
        ResDialogFragment fragment = new ResDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // 0 stands for no message, so missing arguments and id 0 both give a dialog without text.
        int message = getArguments() == null ? 0 : getArguments().getInt(ARG_MESSAGE);
        if (message != 0) {
            dialog.setMessage(getString(message));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Shows the dialog; state loss is allowed, so it may be shown while the screen is stopping. */
    public void showDialog(FragmentManager manager) {
        // Added under a fixed tag and committed allowing state loss, so the call doesn't throw
        // after the state was saved; the add can then be lost on restore.
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    /** Closes the progress dialog when it is showing. */
    public void dismissProgress() {
        // getDialog is null before the dialog is created, which makes an early call do nothing.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
