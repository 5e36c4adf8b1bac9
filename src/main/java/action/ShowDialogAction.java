package action;

import app.account.Operation;
import app.login.avatar.ProfileDialog;

public class ShowDialogAction implements Operation {

    public final PersonCenterFragment fragment;

    public ShowDialogAction(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void operate() {
        // With no profile, loads it and returns without showing the dialog.
        if (PersonCenterFragment.getUserProfile(fragment) == null) {
            // no profile yet: load it instead of showing the dialog
            PersonCenterFragment.getProfileLoader(fragment).loadUserProfile(PersonCenterFragment.getHostActivity(fragment), fragment.mLoaderManager, fragment.new UserProfileLoadCallback(true));
            return;
        }

        // The dialog is created once and reused; the latest profile is bound before each show.
        if (PersonCenterFragment.getUserDataManager(fragment) == null) {
            PersonCenterFragment.setUserDataManager(fragment, new ProfileDialog(PersonCenterFragment.getHostActivity(fragment)));
        }

        PersonCenterFragment.getUserDataManager(fragment).bindProfile(PersonCenterFragment.getUserProfile(fragment));
        // Skips show() when the dialog is already open, so it never opens twice.
        if (!PersonCenterFragment.getUserDataManager(fragment).isShowing()) {
            PersonCenterFragment.getUserDataManager(fragment).show();
        }
    }
}
