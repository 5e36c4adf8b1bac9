/*
 * Builds friend rows by reusing FriendItemView rows and choosing which controls to show from the
 * inherited select mode, action mode and list index. In select mode, a check box shows whether the
 * person is in the inherited selected list or in this adapter's extra list, and each list has its
 * own drawable. Otherwise a row shows add and follow buttons labelled from a friend state, or an
 * unread count in two action modes. Click listeners are created again on every bind so recycled
 * rows act on the person now shown.
 */
package app.contacts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.attachment.media.DateUtils2;
import app.datalist.IntentExtras;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.widget.FriendItemView;

import java.util.ArrayList;

public class FriendListAdapter extends ContactListAdapter {

    public boolean selectionMode = false;
    /**
     * Extra selected persons, checked by isPersonSelected for any type other than 0;
     * setExtraSelectedPersons replaces the list reference itself.
     */
    public ArrayList<ContactPersonInfo> selectedList = new ArrayList<>();
    /**
     * When true and select mode is off, the add and follow buttons are forced visible and the
     * unread count is hidden after the normal binding.
     */
    public boolean multiSelectEnabled = false;
    /**
     * At 2 the add button is drawn in the grey added style, whatever the friend state.
     */
    public int addStatus = 0; //2--已添加
    /**
     * Only compared with 0, which hides the status view that state 1 would otherwise show;
     * defaults to 3.
     */
    public int displayMode = 3;

    public FriendListAdapter(Context context) {
        super(context);
    }

    public FriendListAdapter(Context context, int displayMode) {
        super(context);
        this.displayMode = displayMode;
    }

    public FriendListAdapter(Context context, int displayMode, int addStatus) {
        super(context);
        this.displayMode = displayMode;
        this.addStatus = addStatus;
    }

    @Override
    public View getPersonView(ContactPersonInfo person, View convertView) {
        // Recycled views of any other type are discarded and a fresh item layout is inflated, so
        // only FriendItemView rows are reused.
        if (convertView == null || !(convertView instanceof FriendItemView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_myfriends_item, null);
        }

        FriendItemView itemView = (FriendItemView) convertView;
        itemView.setPersonInfo(person, true);

        // An empty description leaves whatever text the recycled row already had.
        if (!TextUtils.isEmpty(person.getShowDesc())) {
            itemView.descText.setText(person.getShowDesc());
        }

        // Time text is shown only for list indexes 0 and 1.
        if (listIndex == 0 || listIndex == 1) {
            itemView.timeText.setVisibility(View.VISIBLE);
        } else {
            itemView.timeText.setVisibility(View.GONE);
        }

        long attentionTime = person.getAttentionTime();
        long insertTime = person.getInsertTime();
        if (!TextUtils.isEmpty(insertTime + "")) {
            // A positive insert time is formatted; otherwise the attention time is used, and an
            // attention time of zero gives empty text.
            if (insertTime > 0) {
                String timeStr = insertTime == 0 ? "" : DateUtils2.formatTime(person.getInsertTime());
                itemView.timeText.setText(timeStr);
            } else {
                String timeStr = attentionTime == 0 ? "" : DateUtils2.formatTime(person.getAttentionTime());
                itemView.timeText.setText(timeStr);
            }
        }

        // Both buttons start hidden, so only the branches below can show them.
        itemView.addButton.setVisibility(View.GONE);
        itemView.followButton.setVisibility(View.GONE);

        if (selectMode) {
            itemView.checkBox.setVisibility(View.VISIBLE);
            // Type 0 checks the inherited selected list and type 1 checks this adapter's extra
            // list. A person in the first list gets the checked drawable. A person found only in
            // the second list gets the alternate checked drawable.
            if (isPersonSelected(person.getUid(), 0)) {
                itemView.checkBox.setChecked(true);
                itemView.checkBox.setButtonDrawable(R.drawable.group_member_checked);
            } else if (isPersonSelected(person.getUid(), 1)) {
                itemView.checkBox.setChecked(true);
                itemView.checkBox.setButtonDrawable(R.drawable.group_member_mr_checked);
            } else {
                itemView.checkBox.setChecked(false);
                itemView.checkBox.setButtonDrawable(R.drawable.state_unchecked);
            }
        } else {
            itemView.checkBox.setVisibility(View.GONE);

            // Action modes code1 and code3 show an unread count instead of buttons; other modes
            // show the buttons except on the current user's own row.
            if (actionMode != IntentExtras.code1 && actionMode != IntentExtras.code3) {
                if (myUid.equals(person.getUid())) {
                    itemView.addButton.setVisibility(View.GONE);
                    itemView.followButton.setVisibility(View.GONE);
                } else {
                    itemView.addButton.setVisibility(View.VISIBLE);
                    itemView.followButton.setVisibility(View.VISIBLE);

                    int state = 0;
                    // With an index resolver, the state comes straight from it by puid. Otherwise
                    // the cache status is remapped: 1 becomes 2, 2 becomes 3, and anything else
                    // becomes 0. Example: a cache status of 2 gives state 3, which shows the
                    // added-friend label.
                    if (indexResolver != null) {
                        state = indexResolver.getStateByPuid(person.getPuid());
                    } else {
                        state = friendCache.getFriendStatus(person.getUid());
                        state = state == 1 ? 2 : (state == 2 ? 3 : 0);
                    }

                    if (addStatus == 2) {
                        itemView.addButton.setText(context.getString(R.string.pcenter_message_addfirend_Added));
                        itemView.addButton.setBackgroundResource(R.drawable.gray_btn_border_5);
                        itemView.addButton.setTextColor(context.getResources().getColor(R.color.account_gray));
                    }
                    bindActionButtons(itemView, person, state);
                }
            } else {
                itemView.unreadLayout.setVisibility(View.VISIBLE);
                // A negative count blanks the text but leaves the count's visibility as the
                // recycled row had it.
                if (person.getResCount() < 0) {
                    itemView.unreadCount.setText("");
                } else {
                    itemView.unreadCount.setVisibility(View.VISIBLE);
                    itemView.unreadCount.setText(person.getResCount() + "");
                }
            }
        }

        //增加多选是特殊处理
        if (multiSelectEnabled && !selectMode) {
            // Runs after the branches above, so its visibility settings override theirs.
            itemView.addButton.setVisibility(View.VISIBLE);
            itemView.followButton.setVisibility(View.VISIBLE);
            itemView.unreadCount.setVisibility(View.GONE);
            itemView.unreadLayout.setVisibility(View.GONE);

            friendCache.getGroupName(person.getGid());
            itemView.resetStatus();
        }

        itemView.followButton.setOnClickListener(new PersonFollowClickListener(this, person));
        itemView.addButton.setOnClickListener(new PersonActionClickListener2(this, person));
        itemView.personView.setOnClickListener(new PersonClickListener6(this, person));
        itemView.markView.setOnClickListener(new PersonMarkClickListener(this, person));
        itemView.optionView.setOnClickListener(new PersonOptionClickListener(this, person));

        // Only action modes code1 and code3 give the info area a click listener; code6 makes the
        // area not clickable.
        if (actionMode == IntentExtras.code1 || actionMode == IntentExtras.code3) {
            itemView.infoLayout.setOnClickListener(new PersonInfoClickListener(this, person));
        }

        //禁用信息点击事件
        if (actionMode == IntentExtras.code6) {
            itemView.infoLayout.setClickable(false);
        }
        return convertView;
    }

    //显示操作按钮和点击事件
    public void bindActionButtons(FriendItemView fv, ContactPersonInfo person, int state) {
        // States 2 and 3 get a grey button with an added label and the profile and item listeners.
        // Any other state gets a blue add button, or a grey one when addStatus is 2, wired to the
        // add and select listeners.
        if (state == 2 || state == 3) {
            if (state == 2) {
                fv.addButton.setText(context.getString(R.string.pcenter_message_addfirend_Added));
            } else {
                fv.addButton.setText(R.string.persioninfo_added_friend);
            }
            fv.addButton.setOnClickListener(new PersonProfileClickListener(this, person));
            fv.followButton.setOnClickListener(new PersonItemClickListener(this, person));
            fv.addButton.setBackgroundResource(R.drawable.gray_btn_border_5);
            fv.addButton.setTextColor(context.getResources().getColor(R.color.account_gray));
        } else {
            if (addStatus == 2) {
                fv.addButton.setText(context.getString(R.string.pcenter_message_addfirend_Added));
                fv.addButton.setBackgroundResource(R.drawable.gray_btn_border_5);
                fv.addButton.setTextColor(context.getResources().getColor(R.color.account_gray));
            } else {
                fv.addButton.setText(context.getString(R.string.pcenter_message_addfirend_addFriend));
                fv.addButton.setBackgroundResource(R.drawable.blue_btn_border_5);
                fv.addButton.setTextColor(context.getResources().getColor(R.color.normal_blue));
            }
            fv.addButton.setOnClickListener(new FriendAddClickListener(this, person));
            fv.followButton.setOnClickListener(new PersonSelectClickListener(this, person));
        }
        // The status view shows only for state 1, and not when displayMode is 0.
        if (state == 1) {
            if (displayMode == 0) {
                fv.statusView.setVisibility(View.GONE);
            } else {
                fv.statusView.setVisibility(View.VISIBLE);
            }
        } else {
            fv.statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setExtraSelectedPersons(ArrayList<ContactPersonInfo> personList) {
        selectedList = personList;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public boolean isPersonSelected(String uid, int type) {
        //type 0 查已选列表，其余查额外列表
        if (type == 0) {
            if (TextUtils.isEmpty(uid) || selectedPersons == null) {
                return false;
            }
            for (ContactPersonInfo personInfo : selectedPersons) {
                if (uid.equals(personInfo.getUid())) {
                    return true;
                }
            }
        } else {
            if (TextUtils.isEmpty(uid) || selectedList == null) {
                return false;
            }
            for (ContactPersonInfo personInfo : selectedList) {
                if (uid.equals(personInfo.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setMultiSelectEnabled(boolean multiSelectEnabled) {
        this.multiSelectEnabled = multiSelectEnabled;
    }
}
