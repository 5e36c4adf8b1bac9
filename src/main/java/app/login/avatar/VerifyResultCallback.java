/*
 * Login event callback for VerifyInvitationFragment. When the login flow reports cancel, it sets
 * RESULT_OK on the fragment's activity and finishes it; other events keep the NoOpLoginEvents
 * behavior.
 */
package app.login.avatar;

import android.app.Activity;

import app.account.NoOpLoginEvents;

public class VerifyResultCallback extends NoOpLoginEvents {
    public final VerifyInvitationFragment fragment;

    public VerifyResultCallback(VerifyInvitationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
