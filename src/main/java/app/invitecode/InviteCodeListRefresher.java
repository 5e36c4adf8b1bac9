/*
 * Runnable that redraws the invite-code adapter and does nothing while the helper has no popup
 * window.
 */
package app.invitecode;

public class InviteCodeListRefresher implements Runnable {

    public final InviteCodeHelper owner;

    public InviteCodeListRefresher(InviteCodeHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if (InviteCodeHelper.getPopupWindow(owner) != null) {
            InviteCodeHelper.getAdapter(owner).notifyDataSetChanged();
        }
    }
}
