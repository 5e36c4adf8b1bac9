/*
 * List adapter that shows department contacts as selectable rows and tracks which of them are
 * chosen. Selection is kept in a separate list matched against items by id rather than by object
 * identity, so selectAll, deselectAll and getView all compare the string form of a selected
 * entry's id with the item's id. Each row gets fresh click listeners for its name and action views
 * on every bind, and its checked state is recomputed from the selection each time, which keeps
 * recycled rows correct.
 */
package app.group.listener2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.widget.LieaveItemView;

import java.util.ArrayList;
import java.util.List;

public class ContactsSelectAdapter extends BaseAdapter {
    public Context context;
    public List<ContactsDepartmentInfo> items = new ArrayList<>();
    /**
     * Replaced outright by setSelected, after which selectAll and deselectAll add to and remove
     * from the very list the caller passed in.
     */
    public ArrayList<ContactsDepartmentInfo> selected = new ArrayList<>();
    public OnItemActionListener listener;

    public interface OnItemActionListener {
        public void onItemClick(int position, LieaveItemView itemView);
    }

    public ContactsSelectAdapter(Context context, List<ContactsDepartmentInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelected(ArrayList<ContactsDepartmentInfo> selected) {
        this.selected = selected;
    }

    public void selectAll() {
        if (items != null && !items.isEmpty()) {
            for (ContactsDepartmentInfo item : items) {
                // Scans the whole selection for each item, so selecting all costs items times
                // selected comparisons; an item already present by id is not added a second time.
                boolean has = false;
                for (ContactsDepartmentInfo select : selected) {
                    if (("" + select.getId()).equals(item.getId())) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    selected.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        if (items != null && !items.isEmpty()) {
            for (ContactsDepartmentInfo item : items) {
                for (ContactsDepartmentInfo select : selected) {
                    if (("" + select.getId()).equals(item.getId())) {
                        // Removing inside the for-each does not upset the iterator only because
                        // the loop breaks right after, before it advances again.
                        selected.remove(select);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsDepartmentInfo item = null;
        if (convertView == null || !(convertView instanceof LieaveItemView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_leave_addgroup, null);
        }
        LieaveItemView itemView = (LieaveItemView) convertView;
        item = (ContactsDepartmentInfo) getItem(position);
        itemView.setPersonInfo(item);
        itemView.nameView.setText(item.getName());
        itemView.nameView.setOnClickListener(new LeaveItemSelectListener(this, position, itemView));
        itemView.actionView.setOnClickListener(new LeaveItemActionListener(this, position, itemView));
        // Reset before the scan because convertView may be a recycled row still showing an earlier
        // item's selection.
        itemView.setSelectedState(false);
        if (selected != null) {
            for (ContactsDepartmentInfo select : selected) {
                if (("" + select.getId()).equals(item.getId())) {
                    itemView.setSelectedState(true);
                    break;
                }
            }
        }
        return convertView;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}
