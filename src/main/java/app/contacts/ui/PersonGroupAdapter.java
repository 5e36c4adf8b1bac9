/*
 * List adapter that draws person groups into PersonGroupItemNewView rows. mode picks the row
 * layout, showCheckBox together with checkedGroups sets each checkbox by group id, and
 * selectedGroup grays the name of the matching row. Each bind attaches new content, edit and
 * remove click listeners that carry this adapter and the row's group. The static getListener
 * returns the GroupActionListener set through setListener.
 */
package app.contacts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.widget.PersonGroupItemNewView;

import java.util.List;

public class PersonGroupAdapter extends BaseAdapter {
	
	public List<PersonGroup> groups;
	public Context context;
	public GroupActionListener listener;
	/**
	 * 0 by default. Only 9 and 10 get a special layout in getView.
	 */
	public int mode = 0;
	
	public PersonGroup selectedGroup;
	
	public boolean showCheckBox = false;
	public List<PersonGroup> checkedGroups;
	
	public PersonGroupAdapter(List<PersonGroup> groups, Context context) {
		this.groups = groups;
		this.context = context;
	}
	
	public PersonGroupAdapter(List<PersonGroup> groups, Context context, int sortKey) {
		this.groups = groups;
		this.context = context;
		this.mode = sortKey;
	}
	
	public static GroupActionListener getListener(PersonGroupAdapter adapter) {
		return adapter.listener;
	}
	
	public void setListener(GroupActionListener listener) {
		this.listener = listener;
	}
	
	public void setCheckable(boolean checkBox) {
		this.showCheckBox = checkBox;
	}

	public void setCheckedGroups(List<PersonGroup> checkeds) {
		this.checkedGroups = checkeds;
	}

	public List<PersonGroup> getCheckedGroups() {
		return checkedGroups;
	}

	public void setSelectedGroup(PersonGroup selectedGroup) {
		this.selectedGroup = selectedGroup;
	}

	@Override
	public int getCount() {
		// A null groups list shows an empty list instead of failing.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups == null ? null : groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	public boolean isChecked(int id) {
		// Linear scan by id. A null or empty checked list means no row is checked.
		if(checkedGroups != null && !checkedGroups.isEmpty()) {
			for(PersonGroup g : checkedGroups) {
				if(id == g.getId()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Only views of the row class are reused. Anything else, including null, is inflated fresh
		// with no parent.
		if(convertView instanceof PersonGroupItemNewView) {
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_person_group_new_item, null);
		}
		PersonGroupItemNewView itemView = (PersonGroupItemNewView) convertView;
		
		PersonGroup group = groups.get(pos);
		itemView.setPersonInfo(group);
		
		itemView.tvName.setText(group.getName());
		// A count of 0 shows blank text, and a count of 5 shows "5".
		itemView.tvCount.setText(group.getCnt() == 0 ? "" : group.getCnt() + "");
		
		// Mode 9 shows the drag handle and hides the count and arrow. Mode 10 shows the count and
		// hides the handle and arrow. Other modes only hide the handle, so count and arrow keep
		// their current visibility.
		if(mode == 9) {
			itemView.ivDrag.setVisibility(View.VISIBLE);
			itemView.tvCount.setVisibility(View.GONE);
			itemView.ivArrow.setVisibility(View.GONE);
		} else if(mode == 10) {
			itemView.ivDrag.setVisibility(View.GONE);
			itemView.tvCount.setVisibility(View.VISIBLE);
			itemView.ivArrow.setVisibility(View.GONE);
		} else {
			itemView.ivDrag.setVisibility(View.GONE);
		}
		
		// With no selected group, the name color is left as the reused view had it.
		if(selectedGroup != null) {
			if(selectedGroup.getId() == group.getId()) {
				itemView.tvName.setTextColor(context.getResources().getColor(R.color.gray_999999));
			} else {
				itemView.tvName.setTextColor(context.getResources().getColor(R.color.color_333333));
			}
		}
		
		if(showCheckBox) {
			itemView.cbSelect.setVisibility(View.VISIBLE);
			if(isChecked(group.getId())) {
				itemView.cbSelect.setChecked(true);
			} else {
				itemView.cbSelect.setChecked(false);
			}
		} else {
			itemView.cbSelect.setVisibility(View.GONE);
		}
		
		// New listeners are made on every bind, so a reused row always acts on its current group.
		itemView.contentView.setOnClickListener(new GroupClickListener(this, group));
		itemView.editView.setOnClickListener(new GroupEditClickListener(this, group));
		itemView.removeView.setOnClickListener(new GroupRemoveClickListener(this, group));
		
		return convertView;
	}
	
	/**
	 * Callbacks for a row's click, remove and edit actions.
	 */
	public interface GroupActionListener {

		void onGroupClicked(PersonGroup group);
		
		void onGroupRemoved(PersonGroup group);
		
		void onGroupEdited(PersonGroup group);
		
	}

}
