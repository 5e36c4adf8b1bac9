/*
 * List adapter that draws one FriendItemView row per contact. A relation state comes from an
 * optional AttentionManager, or else from ContactManager's stored relation. That state decides the
 * friend styling, the action and delete listeners, and the tag. In check mode, the row shows only
 * a check box, whose drawable depends on membership in the select list or the uncheck list.
 * Otherwise it shows the action and delete buttons.
 */
package app.contacts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.common.util.StringUtils3;
import app.contacts.ContactManager;
import app.contacts.loader.AttentionManager;
import app.datalist.IntentExtras;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.widget.FriendItemView;

import java.util.ArrayList;
import java.util.List;

public class PersonListAdapter extends BaseAdapter {
	public int listType;
	public Context context;
	public String group_id;
	/**
	 * Persons matched here by puid are drawn as selected in check mode. isSelected also matches by
	 * uid.
	 */
	public ArrayList<ContactPersonInfo> selectList = new ArrayList<ContactPersonInfo>();
	public boolean isCheckMode = false;
	/**
	 * Persons matched here by puid get the fixed checked drawable in check mode. This takes
	 * priority over selectList.
	 */
	public ArrayList<ContactPersonInfo> unCheckPersonList = new ArrayList<ContactPersonInfo>();
	public OnPersonClickListener listener;
	public ContactManager friendManager;
	public List<ContactPersonInfo> persons;
	public AttentionManager stateProvider;
	public String currentUid;

	public PersonListAdapter(Context context, List<ContactPersonInfo> persons) {
		this.context = context;
		this.friendManager = ContactManager.getInstance(context);
		this.persons = persons;
		// The current account's uid is read once at construction and used to hide the action
		// button on the user's own row.
		currentUid = AccountManager.getInstance().getCurrentAccount().getUid();
	}

	public void setStateProvider(AttentionManager provider) {
		stateProvider = provider;
	}

	public void setSelectList(ArrayList<ContactPersonInfo> list) {
		selectList = list;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView and getItem are never called on it.
		return persons == null ? 0 : persons.size();
	}

	@Override
	public ContactPersonInfo getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setPersons(List<ContactPersonInfo> persons) {
		this.persons = persons;
	}

	public void setGroupId(String group_id) {
		this.group_id = group_id;
	}

	public void setOnPersonClickListener(OnPersonClickListener listener) {
		this.listener = listener;
	}

	public void setCheckMode(boolean isCheckMode) {
		this.isCheckMode = isCheckMode;
	}

	public void setUnCheckPersionList(
			ArrayList<ContactPersonInfo> unCheckPersonList) {
		this.unCheckPersonList = unCheckPersonList;
	}

	public List<ContactPersonInfo> getPersons() {
		return persons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every branch below resets each view's visibility. Without this, a
		// reused row could keep another person's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_myfriends_item, null);
		}
		FriendItemView friendItemView = (FriendItemView) convertView;

		final ContactPersonInfo person = getItem(position);
		int relationShip;
		if (stateProvider != null) {
			relationShip = stateProvider.getStateByPuid(person.getPuid());
		} else {
			// map the stored relation to the item's relation state
			int relation = friendManager.getRelationByUid(person.getUid());
			// Stored relation 1 maps to state 2 and relation 2 maps to state 3. Anything else maps
			// to 0. So state 1, which shows the tag, only ever comes from the state provider.
			if (relation == 1) {
				relationShip = 2;
			} else if (relation == 2) {
				relationShip = 3;
			} else {
				relationShip = 0;
			}
		}

		// Only states 2 and 3 count as friends. These choose the friend styling and listeners in
		// bindActionButtons.
		boolean isFriend = (relationShip == 2 ||
				relationShip == 3);

		friendItemView.bindPerson(person, isFriend);

		if (isCheckMode) {
			friendItemView.contentView.setVisibility(View.GONE);
			friendItemView.checkContainer.setVisibility(View.VISIBLE);
			friendItemView.checkBox.setVisibility(View.VISIBLE);
			friendItemView.actionButton.setVisibility(View.GONE);
			friendItemView.deleteButton.setVisibility(View.GONE);
			// For puid-matched check states, the uncheck list is tested first. A person in both
			// lists gets the fixed checked drawable, and setChecked is not called for it.
			if (isChecked(person.getPuid(), 1)) {
				friendItemView.checkBox
						.setButtonDrawable(R.drawable.group_member_mr_checked);
			} else if (isChecked(person.getPuid(), 0)) {
				friendItemView.checkBox.setChecked(true);
				friendItemView.checkBox
						.setButtonDrawable(R.drawable.group_member_checked);
			} else {
				friendItemView.checkBox.setChecked(false);
				friendItemView.checkBox
						.setButtonDrawable(R.drawable.state_unchecked);
			}
		} else {
			friendItemView.contentView.setVisibility(View.VISIBLE);
			friendItemView.checkContainer.setVisibility(View.GONE);
			friendItemView.checkBox.setVisibility(View.GONE);
			friendItemView.actionButton.setVisibility(View.VISIBLE);
			friendItemView.deleteButton.setVisibility(View.VISIBLE);
			// The action button is hidden on the user's own row and in list type code5, after it
			// was made visible above.
			if (currentUid.equals(person.getUid())
					|| listType == IntentExtras.code5) {
				friendItemView.actionButton.setVisibility(View.GONE);
			}
		}

		// Button text and listeners are bound on every row, including rows in check mode where
		// those buttons are hidden.
		bindActionButtons(friendItemView, person, relationShip);

		friendItemView.actionArea.setOnClickListener(new EmptyClickListener2(this));

		return convertView;
	}

	private void bindActionButtons(FriendItemView itemView, ContactPersonInfo person, int relationShip) {
		// States 2 and 3 get the gray style, with state 2 and state 3 using different labels.
		// Every other state gets the blue style, the add-friend label and different listeners.
		if (relationShip == 2
				|| relationShip == 3) {
			if (2 == relationShip) {
				itemView.actionButton.setText(context
						.getString(R.string.pcenter_message_addfirend_Added));
			} else {
				itemView.actionButton.setText(R.string.persioninfo_added_friend);
			}
			itemView.actionButton
					.setOnClickListener(new PersonClickListener4(this, person));
			itemView.deleteButton
					.setOnClickListener(new PersonTapListener(this, person));
			itemView.actionButton.setBackgroundResource(R.drawable.gray_btn_border_5);
			itemView.actionButton.setTextColor(context.getResources().getColor(R.color.account_gray));
		} else {
			itemView.actionButton.setText(context
					.getString(R.string.pcenter_message_addfirend_addFriend));
			itemView.actionButton
					.setOnClickListener(new MemberCheckListener(this, person));
			itemView.deleteButton
					.setOnClickListener(new PersonClickListener5(this, person));
			itemView.actionButton.setBackgroundResource(R.drawable.blue_btn_border_5);
			itemView.actionButton.setTextColor(context.getResources().getColor(R.color.normal_blue));
		}

		if (relationShip == 1) {
			itemView.tagView.setVisibility(View.VISIBLE);
		} else {
			itemView.tagView.setVisibility(View.GONE);
		}
	}

	public boolean isSelected(ContactPersonInfo person) {
		for (ContactPersonInfo p : selectList) {
			// A person counts as selected when either the uid or the puid matches an entry.
			if (StringUtils3.isEqual(p.getUid(), person.getUid())
					|| StringUtils3.isEqual(p.getPuid(), person.getPuid())) {
				return true;
			}
		}
		return false;
	}

	/** 0选择,1不选择 */
	public boolean isChecked(String unionID, int type) {
		boolean isCheck = false;
		// An empty id, or a null list, returns false. Matching is by exact puid equality.
		if (type == 0) {
			if (!TextUtils.isEmpty(unionID) && selectList != null) {
				for (ContactPersonInfo contactPersonInfo : selectList) {
					if (unionID.equals(contactPersonInfo.getPuid())) {
						isCheck = true;
						break;
					}
				}
			}
		} else {
			if (!TextUtils.isEmpty(unionID) && unCheckPersonList != null) {
				for (ContactPersonInfo contactPersonInfo : unCheckPersonList) {
					if (unionID.equals(contactPersonInfo.getPuid())) {
						isCheck = true;
						break;
					}
				}
			}
		}
		return isCheck;
	}

	public interface OnPersonClickListener {
		public void onPersonChecked(ContactPersonInfo person, boolean isChecked);
	}

}
