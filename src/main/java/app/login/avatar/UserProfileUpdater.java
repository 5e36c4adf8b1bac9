/*
 * Runnable that saves the captured UserProfile through the presenter of the fragment that owns the
 * given ProfileCallback. The profile is fixed when the runnable is built.
 */
package app.login.avatar;

import com.elnoren.mobile.group.UserProfile;

public class UserProfileUpdater implements Runnable {
    public final MemberManageFragment.ProfileCallback callback;
    public final UserProfile profile;

    public UserProfileUpdater(MemberManageFragment.ProfileCallback callback, UserProfile profile) {
        this.callback = callback;
        this.profile = profile;
    }

    @Override
    public void run() {
        MemberManageFragment.getPresenter(callback.owner).saveUserProfile(profile);
    }

}
