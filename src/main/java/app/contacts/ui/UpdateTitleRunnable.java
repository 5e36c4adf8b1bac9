/*
 * Applies a department load to ContactSelectFragment2. It fills the list with the items and puts a
 * count in the title. It then marks the fragment as loaded and toggles the no-data tip based on
 * the adapter's group count.
 */
package app.contacts.ui;

import android.view.View;

import java.util.List;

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
        // The list is refreshed first, because the empty check at the end reads the adapter's
        // group count after this call.
        holder.owner.fragment.refreshList(items);

        // The title count is the number of extra items plus the fragment's extra count when that
        // is positive. For example, 3 extra items with an extra count of 2 gives "Name(5)". With
        // no extra items and an extra count of 4, the title is "Name(4)". When both are zero, the
        // title is left unchanged.
        if (extraItems != null && extraItems.size() > 0) {
            int extraSize = extraItems.size();

            if (ContactSelectFragment2.getExtraCount(holder.owner.fragment) > 0) {
                extraSize += ContactSelectFragment2.getExtraCount(holder.owner.fragment);
            }

            // This needs a current department, because its name is read for the title.
            holder.owner.fragment.titleView.setText(ContactSelectFragment2.getCurrentDept(holder.owner.fragment).getName() + "(" +
                    extraSize + ")");
        } else if (ContactSelectFragment2.getExtraCount(holder.owner.fragment) > 0) {
            holder.owner.fragment.titleView.setText(ContactSelectFragment2.getCurrentDept(holder.owner.fragment).getName() + "(" +
                    ContactSelectFragment2.getExtraCount(holder.owner.fragment) + ")");
        }

        // The load is marked done and the return flag cleared whether or not the list is empty.
        ContactSelectFragment2.setLoaded(holder.owner.fragment, true);

        holder.owner.fragment.fromReturn = false;

        // When the adapter has no groups, the no-list tip and the no-data view are shown.
        // Otherwise the tip is hidden.
        if (holder.owner.fragment.listAdapter.getGroupCount() == 0) {
            holder.owner.fragment.setNoListTipVisible(true);
            holder.owner.fragment.noDataTipView.setVisibility(View.VISIBLE);
            if (ContactSelectFragment2.isOnlyChoicePerson(holder.owner.fragment)) {
                holder.owner.fragment.arrowView.setVisibility(View.GONE);
            } else {
                holder.owner.fragment.arrowView.setVisibility(View.GONE);
            }
        } else {
            holder.owner.fragment.setNoListTipVisible(false);
        }
    }
}
