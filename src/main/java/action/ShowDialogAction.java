/*
 * Operation that shows the user's profile card. Without a loaded profile it starts a profile load
 * instead. Otherwise it creates a ProfileDialog once, caches it on the fragment, binds the current
 * profile and shows the dialog if it is hidden.
 */
package action;

import android.content.Intent;

import app.account.Operation;
import app.login.avatar.ProfileDialog;
import app.login.avatar.QrCodeFragment;

import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;

public class ShowDialogAction implements Operation {

    public final PersonCenterFragment fragment;

    public ShowDialogAction(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void operate() {
        // Returning after the load request means this call shows no dialog; a dialog is only bound
        // once a profile exists.
        if (PersonCenterFragment.getUserProfile(fragment) == null) {
            // no profile yet: load it instead of showing the dialog
            PersonCenterFragment.getProfileLoader(fragment).loadUserProfile(PersonCenterFragment.getHostActivity(fragment), fragment.mLoaderManager, fragment.new UserProfileLoadCallback(true));
            return;
        }

        // The dialog and its QR-code listener are created only when none is cached; later calls
        // reuse the instance stored through setUserDataManager.
        if (PersonCenterFragment.getUserDataManager(fragment) == null) {
            PersonCenterFragment.setUserDataManager(fragment, new ProfileDialog(PersonCenterFragment.getHostActivity(fragment)));
            // The card's button opens the user's QR code page.
            PersonCenterFragment.getUserDataManager(fragment).setListener(() -> PersonCenterFragment.getHostActivity(fragment).startActivity(
                    new Intent(PersonCenterFragment.getHostActivity(fragment), SwipeBackFragmentContainerActivity.class)
                            .putExtra("fragment", QrCodeFragment.class.getName())));
        }

        // Binding runs on every call, so a reopened card shows the latest profile; show is skipped
        // when the dialog is already visible.
        PersonCenterFragment.getUserDataManager(fragment).bindProfile(PersonCenterFragment.getUserProfile(fragment));
        if (!PersonCenterFragment.getUserDataManager(fragment).isShowing()) {
            PersonCenterFragment.getUserDataManager(fragment).show();
        }
    }
}
