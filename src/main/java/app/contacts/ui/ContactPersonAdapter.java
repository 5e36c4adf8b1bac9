/*
 * Binds a list of contacts to friend row views, and for each row picks a relation state, the add
 * and message buttons and, in multi-select mode, a checkbox. The relation state comes from an
 * optional status resolver keyed by puid, or else from the contact manager's stored relation keyed
 * by uid. Button clicks go through small listener objects to the one PersonActionListener, with
 * isAdd true on the add-friend path and false on the added path. Checkbox state is read from two
 * lists, selected and pending, which callers replace through setters before the list is redrawn.
 */
package app.contacts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.common.image.ImageLoader;
import app.common.util.DisplayUtils;
import app.contacts.ContactManager;
import app.contacts.loader.AttentionManager;
import app.datalist.IntentExtras;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.widget.FriendItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactPersonAdapter extends BaseAdapter {
    /**
     * Uid of the signed-in account, read once at construction; the row whose uid matches it gets
     * no add or message button.
     */
    public String currentUid;
    public Context context;
    public List<ContactPersonInfo> personList;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public ContactManager contactHelper;
    /**
     * Compared with IntentExtras.code5 in getView; when they are equal, the add and message
     * buttons are hidden on each row outside multi-select mode.
     */
    public int viewMode;
    /**
     * Receives every add and message button click; when it is null, those clicks do nothing beyond
     * the instrumentation hooks.
     */
    public PersonActionListener selectListener;
    /**
     * A non-empty keyword hides the message button outside multi-select mode and hides the add
     * button for relation state 3.
     */
    public String searchKeyword;
    /**
     * When set, it replaces the contact manager as the source of each row's relation state.
     */
    public AttentionManager statusResolver;
    public boolean showAddButton;
    /**
     * Persons drawn as checked; matched by puid for the checked icon and by uid in containsPerson.
     */
    public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<>();
    public boolean multiSelectMode = false;
    /**
     * Persons drawn with the second checked icon. isPersonSelected with a nonzero state searches
     * this list.
     */
    public ArrayList<ContactPersonInfo> pendingPersons = new ArrayList<>();

    /**
     * isAdd is true from rows in the add-friend look (relation not 2 or 3) and false from rows
     * already shown as added.
     */
    public interface PersonActionListener {
        void onPersonAction(ContactPersonInfo personInfo, boolean isAdd);
    }

    public ContactPersonAdapter(Context context, List<ContactPersonInfo> mList) {
        this.context = context;
        this.contactHelper = ContactManager.getInstance(context);
        this.personList = mList;
        // Reads the uid from the current account at construction, so an account must be available
        // when the adapter is built.
        this.currentUid = AccountManager.getInstance().getCurrentAccount().getUid();
    }

    public void setPendingPersons(ArrayList<ContactPersonInfo> pendingPersons) {
        this.pendingPersons = pendingPersons;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows instead of failing.
        return personList == null ? 0 : personList.size();
    }

    @Override
    public ContactPersonInfo getItem(int position) {
        // Has no bounds or null checks; position must be below getCount.
        return personList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when the list contents change.
        return (long) position;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setPersonList(List<ContactPersonInfo> personList) {
        this.personList = personList;
    }

    public void setSelectListener(PersonActionListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendItemView friendItem;
        // Recycled rows keep the previous person's state, so the buttons, checkbox and listeners
        // below are set again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_myfriends_item_forsearch, null);
        }
        // The inflated layout's root must be a FriendItemView, or this cast throws.
        friendItem = (FriendItemView) convertView;
        friendItem.setAddButtonVisible(showAddButton);
        ContactPersonInfo item = getItem(position);
        // 0 is the add-friend look; after the mapping below, 2 and 3 count as already added.
        int personRelation = 0;
        if (statusResolver != null) {
            // Resolver states are used as returned, including 1, which only this path can produce
            // and which shows the tag view.
            personRelation = statusResolver.getStateByPuid(item.getPuid());
        } else {
            // stored relation 1 and 2 map to the button states 2 and 3
            int relation = this.contactHelper.getRelationByUid(item.getUid());
            // Any stored value other than 1 or 2 leaves the state at 0, so the row shows the
            // add-friend button.
            if (relation == 1) {
                personRelation = 2;
            } else if (relation == 2) {
                personRelation = 3;
            }
        }
        // Both 2 and 3 are passed to the row as already added.
        friendItem.bindPerson(item, personRelation == 2 || personRelation == 3);
        if (multiSelectMode) {
            friendItem.checkBox.setVisibility(View.VISIBLE);
            friendItem.addButton.setVisibility(View.GONE);
            friendItem.messageButton.setVisibility(View.GONE);
            // First checked by uid. The puid checks below override this, except the pending
            // branch, which only changes the icon and keeps the uid result.
            friendItem.checkBox.setChecked(containsPerson(item));
            if (isPersonSelected(item.getPuid(), 0)) {
                friendItem.checkBox.setChecked(true);
                friendItem.checkBox.setButtonDrawable(R.drawable.group_member_checked);
            } else if (isPersonSelected(item.getPuid(), 1)) {
                friendItem.checkBox.setButtonDrawable(R.drawable.group_member_mr_checked);
            } else {
                friendItem.checkBox.setChecked(false);
                friendItem.checkBox.setButtonDrawable(R.drawable.state_unchecked);
            }
            // A 1px divider indented 99dp; its layout is only set in multi-select mode.
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            dividerLayoutParams.setMargins(DisplayUtils.dp2px(context, 99.0f), 0, 0, 1);
            friendItem.divider.setLayoutParams(dividerLayoutParams);
        } else {
            friendItem.checkBox.setVisibility(View.GONE);
            friendItem.addButton.setVisibility(View.VISIBLE);
            // During a search the message button stays hidden.
            if (!TextUtils.isEmpty(searchKeyword)) {
                friendItem.messageButton.setVisibility(View.GONE);
            } else {
                friendItem.messageButton.setVisibility(View.VISIBLE);
            }
            // The user's own row, and every row when viewMode is code5, hides both buttons,
            // overriding the settings just above.
            if (currentUid.equals(item.getUid()) || viewMode == IntentExtras.code5) {
                friendItem.addButton.setVisibility(View.GONE);
                friendItem.messageButton.setVisibility(View.GONE);
            }
        }
        // Runs after the mode branches. It can hide the add button again but never makes it
        // visible.
        bindActionButtons(friendItem, item, personRelation);
        friendItem.contentLayout.setOnClickListener(new EmptyClickListener(this));
        return convertView;
    }

    /**
     * Sets the label, colours and click listeners from the relation state: 2 and 3 get the gray
     * added look, any other value the blue add-friend look. Example: state 3 with no keyword shows
     * the added-friend label, while state 3 during a search hides the add button.
     */
    private void bindActionButtons(FriendItemView friendItem, ContactPersonInfo personInfo, int putState) {
        if (putState == 2 || putState == 3) {
            // State 2 still sets the added label, but the add button is then hidden.
            if (putState == 2) {
                friendItem.addButton.setText(context.getString(R.string.pcenter_message_addfirend_Added));
                friendItem.addButton.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(searchKeyword) || putState != 3) {
                friendItem.addButton.setText(R.string.persioninfo_added_friend);
            } else {
                friendItem.addButton.setVisibility(View.GONE);
            }
            // In the added look, both buttons report isAdd false to the select listener.
            friendItem.addButton.setOnClickListener(new FriendAddClickListener2(this, personInfo));
            friendItem.messageButton.setOnClickListener(new FriendAddedClickListener(this, personInfo));
            friendItem.addButton.setBackgroundResource(R.drawable.gray_btn_attachment);
            friendItem.addButton.setTextColor(context.getResources().getColor(R.color.account_gray));
        } else {
            friendItem.addButton.setText(context.getString(R.string.pcenter_message_addfirend_addFriend));
            // In the add-friend look, both buttons report isAdd true.
            friendItem.addButton.setOnClickListener(new FriendInviteClickListener(this, personInfo));
            friendItem.messageButton.setOnClickListener(new FriendInviteDuplicateListener(this, personInfo));
            friendItem.addButton.setBackgroundResource(R.drawable.blue_btn_attachment);
            friendItem.addButton.setTextColor(context.getResources().getColor(R.color.normal_blue));
        }
        // Only state 1 shows the tag view, and state 1 can only come from the status resolver.
        if (putState == 1) {
            friendItem.tagView.setVisibility(View.VISIBLE);
        } else {
            friendItem.tagView.setVisibility(View.GONE);
        }
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setStatusResolver(AttentionManager statusResolver) {
        this.statusResolver = statusResolver;
    }

    public void setSelectedPersons(ArrayList<ContactPersonInfo> selectedPersons) {
        this.selectedPersons = selectedPersons;
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
    }

    /**
     * Matches by uid. A null person or list returns false, and an entry or person with a null or
     * empty uid never matches.
     */
    public boolean containsPerson(ContactPersonInfo person) {
        if (person == null || this.selectedPersons == null) {
            return false;
        }
        Iterator it = this.selectedPersons.iterator();
        while (it.hasNext()) {
            ContactPersonInfo item = (ContactPersonInfo) it.next();
            // The negated chain is true only when the item exists and both uids are non-empty and
            // equal.
            if (!(item == null || TextUtils.isEmpty(item.getUid()) || TextUtils.isEmpty(person.getUid()) || !item.getUid().equals(person.getUid()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * State 0 searches selectedPersons by puid, and any other state searches pendingPersons. An
     * empty puid or a null list returns false; entries must be non-null, because getPuid is called
     * on each one.
     */
    public boolean isPersonSelected(String puid, int state) {
        if (state == 0) {
            if (!TextUtils.isEmpty(puid) && this.selectedPersons != null) {
                Iterator it = this.selectedPersons.iterator();
                while (it.hasNext()) {
                    if (puid.equals(((ContactPersonInfo) it.next()).getPuid())) {
                        return true;
                    }
                }
            }
            return false;
        } else if (TextUtils.isEmpty(puid) || this.pendingPersons == null) {
            return false;
        } else {
            Iterator it = this.pendingPersons.iterator();
            while (it.hasNext()) {
                if (puid.equals(((ContactPersonInfo) it.next()).getPuid())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the same list object the adapter draws from.
     */
    public List<ContactPersonInfo> getPersonList() {
        return this.personList;
    }
}
