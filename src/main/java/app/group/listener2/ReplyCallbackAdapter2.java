/*
 * Bridges member events from GroupMemberAdapter3 to GroupFragment. Actions go to
 * handleMemberAction, refresh requests go to refresh, and a delete click turns off member delete
 * mode.
 */
package app.group.listener2;

public class ReplyCallbackAdapter2 implements GroupMemberAdapter3.MemberActionListener {
    public final GroupFragment host;

    public ReplyCallbackAdapter2(GroupFragment host) {
        this.host = host;
    }

    @Override
    public void onMemberAction(String k, int v, int msgId) {
        GroupFragment.handleMemberAction(host, k, v);
    }

    @Override
    public void onRefresh() {
        host.refresh();
    }

    @Override
    public void onDeleteClick() {
        // A tap beside the delete marks ends the removal.
        GroupFragment.setMemberDeleteMode(host, false);
    }
}
