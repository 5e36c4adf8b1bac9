/*
 * Reacts to three events for HomeFragment. On start it stops the owner observing invite codes. On
 * finish it removes the search child fragment if it is added and shows the default invite. On
 * cancel it subscribes the owner to invite codes again and reports the push token.
 */
package app.home.search;

import app.account.NoOpLoginEvents;
import app.invitecode.InviteCodeManager;
import app.push.PushManager2;

public class FragmentActionAdapter extends NoOpLoginEvents {

    public final HomeFragment owner;

    public FragmentActionAdapter(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        InviteCodeManager.getInstance().removeObserver2(owner);
    }

    @Override
    public void onFinish() {
        if (HomeFragment.getSearchFragment(owner) != null && HomeFragment.getSearchFragment(owner).isAdded()) {
            try {
                // commitAllowingStateLoss lets the removal go ahead even after state is saved, and
                // any exception is swallowed so showDefaultInvite below still runs.
                owner.getChildFragmentManager().beginTransaction().remove(HomeFragment.getSearchFragment(owner)).commitAllowingStateLoss();
            } catch (Throwable ignored) {
            }
        }
        owner.showDefaultInvite();
    }

    @Override
    public void onCancel() {
        InviteCodeManager.getInstance().addObserver2(owner, HomeFragment.getInviteDataListener(owner));
        PushManager2.getInstance().reportToken(owner.getActivity());
    }
}
