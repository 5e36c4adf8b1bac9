/*
 * List adapter over a mixed list of PersonGroup and ContactPersonInfo items. Groups render as
 * PersonGroupItemView rows, whose check view appears only in view type 9. People render as
 * FriendItemSortView rows with a visible checkbox, ticked when the person's uid appears in
 * contactList. Callers swap the data with setItems and setContactList and then call
 * notifyDataSetChanged.
 */
package app.contacts.ui;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.widget.FriendItemSortView;
import com.elnoren.study.contacts.widget.PersonGroupItemView;

import java.util.ArrayList;
import java.util.List;

public class PersonGroupAdapter2 extends BaseAdapter {
    /**
     * Selected contacts; only their uids are read, to decide which person rows are ticked.
     */
    public List<ContactPersonInfo> contactList = new ArrayList();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Items to display; the list is empty until setItems replaces it.
     */
    public List<Parcelable> items;
    /**
     * Row mode; a value of 9 turns group rows into checkable rows without the count or the arrow.
     */
    public int viewType = 0;

    public List<ContactPersonInfo> getContactList() {
        return this.contactList;
    }

    public PersonGroupAdapter2(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = new ArrayList();
    }

    public PersonGroupAdapter2(Context context, int viewType) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = new ArrayList();
        this.viewType = viewType;
    }

    public void setItems(List<Parcelable> items) {
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item instanceof PersonGroup) {
            PersonGroupItemView pgiv;
            // Reuses convertView only when it is already a group row, because the list mixes two
            // row classes.
            if (convertView == null || !(convertView instanceof PersonGroupItemView)) {
                pgiv = (PersonGroupItemView) LayoutInflater.from(this.context).inflate(R.layout.fragment_person_group_item, null);
            } else {
                pgiv = (PersonGroupItemView) convertView;
            }
            PersonGroup tempGroup = (PersonGroup) item;
            pgiv.setPersonInfo(tempGroup);
            pgiv.nameView.setText(tempGroup.getName());
            // A count of 0 or less shows blank text; a count of 12, for example, shows "12".
            pgiv.countView.setText(tempGroup.getCnt() > 0 ? tempGroup.getCnt() + "" : "");
            if (this.viewType == 9) {
                pgiv.checkView.setVisibility(View.VISIBLE);
                pgiv.countView.setVisibility(View.GONE);
                pgiv.arrowView.setVisibility(View.GONE);
                return pgiv;
            }
            pgiv.checkView.setVisibility(View.GONE);
            return pgiv;
        }
        FriendItemSortView fisv;
        // Items of any other type get the recycled view back unchanged.
        if (!(item instanceof ContactPersonInfo)) {
            return convertView;
        }
        // Same reuse rule as for group rows: only an existing FriendItemSortView is recycled.
        if (convertView == null || !(convertView instanceof FriendItemSortView)) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_sort_myfriends_item, null);
            fisv = (FriendItemSortView) convertView;
        } else {
            fisv = (FriendItemSortView) convertView;
        }
        ContactPersonInfo tempPerson = (ContactPersonInfo) item;
        fisv.bindPerson(tempPerson, true);
        fisv.checkBox.setVisibility(View.VISIBLE);
        fisv.actionView.setVisibility(View.GONE);
        // The checked state is set in both branches, so a recycled row never keeps an old tick.
        if (containsUid(tempPerson.getUid())) {
            fisv.checkBox.setChecked(true);
            return convertView;
        }
        fisv.checkBox.setChecked(false);
        return convertView;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setContactList(List<ContactPersonInfo> contactList) {
        this.contactList = contactList;
    }

    /**
     * Compares the uid with each selected contact's uid using equals. An empty or null uid, or a
     * null contactList, counts as not selected. The cost is linear in the size of contactList for
     * every row bound.
     */
    public boolean containsUid(String uid) {
        if (TextUtils.isEmpty(uid) || this.contactList == null) {
            return false;
        }
        for (ContactPersonInfo c : this.contactList) {
            if (uid.equals(c.getUid())) {
                return true;
            }
        }
        return false;
    }
}
