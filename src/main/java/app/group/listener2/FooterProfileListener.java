/*
 * Routes footer callbacks to the group profile fragment: loading more members and dismissing the
 * group each call a static runner on the stored fragment.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.FooterGroupProfile;

public class FooterProfileListener implements FooterGroupProfile.FooterListener {
    public final GroupProfileFragment2 owner;

    public FooterProfileListener(final GroupProfileFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLoadMembers() {
        GroupProfileFragment2.runLoadMembers(this.owner);
    }

    @Override
    public void onDismissGroup() {
        GroupProfileFragment2.runShowDismissDialog(this.owner);
    }
}
