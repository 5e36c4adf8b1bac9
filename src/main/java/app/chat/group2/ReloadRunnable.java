package app.chat.group2;

/**
 * Posted after the member list redraws: resets the list's footer and any slid-open row.
 */
public class ReloadRunnable implements Runnable {

    public final GroupMemberFragment owner;

    public ReloadRunnable(GroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GroupMemberFragment.memberListViewOf(owner).reset();
    }
}
