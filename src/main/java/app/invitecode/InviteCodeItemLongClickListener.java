/*
 * A long press on any row, whatever its position, switches the adapter into delete mode and
 * refreshes the list through the helper.
 */
package app.invitecode;

import android.view.View;

import ui.recycler.OnItemLongClickListener;

public class InviteCodeItemLongClickListener implements OnItemLongClickListener {

    public final InviteCodeHelper owner;

    public InviteCodeItemLongClickListener(InviteCodeHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onItemLongClick(View v, int position) {
        InviteCodeHelper.getAdapter(owner).setDeleteMode(true);
        InviteCodeHelper.notifyListChanged(owner);
    }
}
