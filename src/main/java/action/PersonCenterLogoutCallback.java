/*
 * Login-event listener for the person center: on finish it logs, refreshes user info and clears
 * the flower display; on cancel it refreshes user info and reloads profile and recommendations.
 */
package action;

import com.elnoren.library.log.CLog;
import com.elnoren.mobile.resource.flower.UserFlowerData;

import app.account.NoOpLoginEvents;

public class PersonCenterLogoutCallback extends NoOpLoginEvents {

    public final PersonCenterFragment fragment;

    public PersonCenterLogoutCallback(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        CLog.log("person center logout complete");
        PersonCenterFragment.refreshUserInfo(this.fragment);
        // The cast selects the updateFlowerData overload that takes UserFlowerData for the null
        // argument.
        PersonCenterFragment.updateFlowerData(this.fragment, (UserFlowerData) null);
    }

    @Override
    public void onCancel() {
        PersonCenterFragment.refreshUserInfo(fragment);
        PersonCenterFragment.loadUserProfile(fragment);
        PersonCenterFragment.loadRecommendations(fragment);
    }
}
