/*
 * Binds a list of PersonGroup objects to reusable PersonGroupItemView rows. getView fills in the
 * name and count, then switches each row between plain mode (count and arrow shown) and checkable
 * mode (check box shown). It gives the check box and the arrow fresh click listeners that wrap
 * this adapter and the row's group. Whether those two views take taps depends on whether a
 * listener is set when the row is bound. setListener and setCheckable therefore act on rows bound
 * after the call, which for a list already on screen means after notifyDataSetChanged.
 */
package app.contacts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.widget.PersonGroupItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's person groups, one row each with the name and member count. Checkable, a row shows a
 * check box (checked when the group is in checkedGroups, matched by id) in place of the count and
 * the arrow; the check box and the arrow pass their group to the listener.
 */
public class PersonGroupAdapter3 extends BaseAdapter {

    /**
     * Receives a row's group from the check box and arrow listeners that getView attaches to each
     * row.
     */
    public interface OnGroupActionListener {
        void onGroupEdit(PersonGroup group);

        void onGroupSelected(PersonGroup group);
    }

    /**
     * Held by reference. A null list gives zero rows through getCount.
     */
    public List<PersonGroup> groups;
    public Context context;
    /**
     * The Sort_Key the screen was opened with.
     */
    public int sortKey;
    public boolean checkable = false;
    /**
     * Starts as an empty list so isChecked works before setCheckedGroups is called.
     * setCheckedGroups may replace it with null, which isChecked treats as nothing checked.
     */
    public List<PersonGroup> checkedGroups = new ArrayList<PersonGroup>();
    public OnGroupActionListener listener;

    public PersonGroupAdapter3(List<PersonGroup> groups, Context context, int sortKey) {
        this.groups = groups;
        this.context = context;
        this.sortKey = sortKey;
    }

    /**
     * Static accessor that reads the field at call time, so a listener swapped in later is the one
     * returned.
     */
    public static OnGroupActionListener getListener(PersonGroupAdapter3 adapter) {
        return adapter.listener;
    }

    public void setListener(OnGroupActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect on the next getView, so a list already on screen needs notifyDataSetChanged
     * after this call.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * The list is kept, not copied, so the caller's later changes show after notifyDataSetChanged.
     */
    public void setCheckedGroups(List<PersonGroup> checkedGroups) {
        this.checkedGroups = checkedGroups;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public PersonGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not group ids, so they change when groups are added, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonGroupItemView itemView;
        // A recycled row is reused only if it is the item view type. Anything else, including
        // null, is inflated fresh; the parent supplies layout params, but the row is not attached
        // to it.
        if (convertView instanceof PersonGroupItemView) {
            itemView = (PersonGroupItemView) convertView;
        } else {
            itemView = (PersonGroupItemView) LayoutInflater.from(context).inflate(R.layout.fragment_person_group_item, parent, false);
        }
        PersonGroup group = getItem(position);
        itemView.setPersonInfo(group);
        itemView.nameView.setText(group.getName());
        // A count of zero or less shows blank text rather than "0".
        itemView.countView.setText(group.getCnt() > 0 ? group.getCnt() + "" : "");
        // Both branches set all three visibilities because rows are recycled. A row bound in one
        // mode may come back to be bound in the other.
        if (checkable) {
            itemView.checkView.setVisibility(View.VISIBLE);
            itemView.checkView.setChecked(isChecked(group));
            itemView.countView.setVisibility(View.GONE);
            itemView.arrowView.setVisibility(View.GONE);
        } else {
            itemView.checkView.setVisibility(View.GONE);
            itemView.countView.setVisibility(View.VISIBLE);
            itemView.arrowView.setVisibility(View.VISIBLE);
        }
        // A new listener on every bind ties the box to this row's current group, not to whatever
        // group a recycled view showed before.
        itemView.checkView.setOnClickListener(new GroupSelectListener(this, group));
        // Without a listener the row click (the screen's item click) does the checking; set after
        // the click listener, which would make the box clickable again.
        itemView.checkView.setFocusable(false);
        itemView.checkView.setClickable(listener != null);
        itemView.arrowView.setOnClickListener(new GroupEditListener(this, group));
        // The arrow follows the same rule as the box: it is clickable only when a listener exists
        // at bind time, and otherwise its taps go to the row.
        itemView.arrowView.setClickable(listener != null);
        return itemView;
    }

    private boolean isChecked(PersonGroup group) {
        // A null list means no group is checked.
        if (checkedGroups == null) {
            return false;
        }
        for (PersonGroup g : checkedGroups) {
            // Groups are matched by id, so a different object for the same group still counts as
            // checked. The scan is linear in the checked list's length for every row bound.
            if (g.getId() == group.getId()) {
                return true;
            }
        }
        return false;
    }
}
