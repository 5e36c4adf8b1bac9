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
        holder.owner.loader.refreshList(items);

        // The count is the extra items plus the stored extra count; for example, 4 items and a
        // stored count of 2 show "(6)".
        if (extraItems != null && extraItems.size() > 0) {
            int extraSize = extraItems.size();

            if (ContactSelectFragment2.getExtraCount(holder.owner.loader) > 0) {
                extraSize += ContactSelectFragment2.getExtraCount(holder.owner.loader);
            }

            // Needs the current department to be non-null, or this call fails.
            holder.owner.loader.titleView.setText(ContactSelectFragment2.getCurrentDept(holder.owner.loader).getName() + "(" +
                    extraSize + ")");
        } else if (ContactSelectFragment2.getExtraCount(holder.owner.loader) > 0) {
            holder.owner.loader.titleView.setText(ContactSelectFragment2.getCurrentDept(holder.owner.loader).getName() + "(" +
                    ContactSelectFragment2.getExtraCount(holder.owner.loader) + ")");
        }

        // Marked as loaded before the empty check, whatever the result.
        ContactSelectFragment2.setLoaded(holder.owner.loader, true);

        holder.owner.loader.fromReturn = false;

        // No groups shows the empty tip and hides the arrow in both branches.
        if (holder.owner.loader.listAdapter.getGroupCount() == 0) {
            holder.owner.loader.setNoListTipVisible(true);
            holder.owner.loader.noDataTipView.setVisibility(View.VISIBLE);
            if (ContactSelectFragment2.isOnlyChoicePerson(holder.owner.loader)) {
                holder.owner.loader.arrowView.setVisibility(View.GONE);
            } else {
                holder.owner.loader.arrowView.setVisibility(View.GONE);
            }
        } else {
            holder.owner.loader.setNoListTipVisible(false);
        }
    }
}
