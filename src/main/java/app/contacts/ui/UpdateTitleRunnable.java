package app.contacts.ui;

import android.view.View;

import java.util.List;

/**
 * Shows the loaded items and puts a count in the title.
 */
public  class  UpdateTitleRunnable  implements Runnable {
   public final List extraItems;
   public final DepartmentLoadRunnable holder;
   public final List items;

    public UpdateTitleRunnable(DepartmentLoadRunnable holder, List items, List extraItems) {
        this.holder = holder;
        this.items = items;
        this.extraItems = extraItems;
    }

     @Override
     public void run() {
        holder.owner.host.refreshList(items);

        // The count is the extra items plus the stored extra count; for example, 4 items and a
        // stored count of 2 show "(6)".
        if (extraItems != null && extraItems.size() > 0) {
            int extraSize = extraItems.size();

            if (ContactSelectFragment2.getExtraCount(holder.owner.host) > 0) {
                extraSize += ContactSelectFragment2.getExtraCount(holder.owner.host);
            }

            // Needs the current department to be non-null, or this call fails.
            holder.owner.host.titleView.setText(ContactSelectFragment2.getCurrentDept(holder.owner.host).getName() + "(" +
                    extraSize + ")");
        } else if (ContactSelectFragment2.getExtraCount(holder.owner.host) > 0) {
            holder.owner.host.titleView.setText(ContactSelectFragment2.getCurrentDept(holder.owner.host).getName() + "(" +
                    ContactSelectFragment2.getExtraCount(holder.owner.host) + ")");
        }

        // Marked as loaded before the empty check, whatever the result.
        ContactSelectFragment2.setDataLoaded(holder.owner.host, true);

        holder.owner.host.fromReturn = false;

        // No groups shows the empty tip and hides the arrow in both branches.
        if (holder.owner.host.listAdapter.getGroupCount() == 0) {
            holder.owner.host.setEmptyState(true);
            holder.owner.host.noDataTipView.setVisibility(View.VISIBLE);
            if (ContactSelectFragment2.isOnlyChoicePerson(holder.owner.host)) {
                holder.owner.host.arrowView.setVisibility(View.GONE);
            } else {
                holder.owner.host.arrowView.setVisibility(View.GONE);
            }
        } else {
            holder.owner.host.setEmptyState(false);
        }
    }
}
