/*
 * Relays the group profile footer's three requests (loading members, refreshing and dismissing the
 * group) to matching static helpers on the profile fragment, each given the fragment held here. No
 * state is kept beyond that fragment reference.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.FooterGroupProfile;

public class GroupProfileFooterListener implements FooterGroupProfile.FooterListener {
    public final GroupProfileFragment fragment;

    public GroupProfileFooterListener(GroupProfileFragment groupProfileFragment) {
        this.fragment = groupProfileFragment;
    }

    @Override // com.elnoren.mobile.group.ui.FooterGroupProfile.FooterListener
    public void onLoadMembers() {
        GroupProfileFragment.loadMembers(this.fragment);
    }

    @Override // com.elnoren.mobile.group.ui.FooterGroupProfile.FooterListener
    public void onRefresh() {
        GroupProfileFragment.refresh(this.fragment);
    }

    @Override // com.elnoren.mobile.group.ui.FooterGroupProfile.FooterListener
    public void onDismissGroup() {
        GroupProfileFragment.invokeDismissGroup(this.fragment);
    }
}
