/*
 * Takes the result of loading the user profile for the invite screen. A non-null profile's invite
 * code is stored on the activity before the invite display is refreshed, while a null profile or a
 * load failure changes nothing.
 */
package app.settings.ui;

import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.settings.InviteFriend2AppActivity;
import action.UserProfileLoader;

public class InviteProfileCallback implements UserProfileLoader.UserProfileCallback{
    public final InviteFriend2AppActivity activity;

    public InviteProfileCallback(InviteFriend2AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProfileLoaded(UserProfile profile) {
        if(profile!=null){
            InviteFriend2AppActivity.setInviteCodeOf(activity, profile.getInviteCode());
            InviteFriend2AppActivity.refreshInviteOf(activity);
        }
    }

    @Override
    public void onLoadFailed(String msg) {
    }
}
