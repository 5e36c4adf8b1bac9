/*
 * Dialog button listener that, for any button pressed, calls refreshAllStates on the account
 * manager and then finishes the fragment's activity. The fragment must still be attached when it
 * runs.
 */
package app.login.avatar;

import android.content.DialogInterface;

import com.elnoren.study.account.AccountManager;

public class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final PersonProfileFragment fragment;

    public LogoutDialogListener(PersonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountManager.getInstance().refreshAllStates();
        fragment.getActivity().finish();
    }
}
