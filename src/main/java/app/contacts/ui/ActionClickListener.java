/*
 * Passes the tapped view to the owning fragment's more-options popup, but does nothing while the
 * fragment's mode is 0.
 */
package app.contacts.ui;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final ContactFragment owner;

    public ActionClickListener(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.mode == 0) return;

        ContactFragment.showMorePopup(owner, v);
    }
}
