/*
 * Friend-list adapter that fills each FriendItemView row. It shows or hides the description, time,
 * checkbox, count and attention controls according to listIndex, selectMode, actionMode and
 * groupMode. It then attaches new per-row click listeners that forward to the inherited action
 * listener. A person is selected either through the inherited selectedPersons or through
 * personList, which the caller supplies with setExtraSelectedPersons.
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

public  class  FriendListAdapter2  extends ContactListAdapter {
     /**
      * When true, the attention-delete button is turned on for persons whose show description is
      * empty.
      */
     public boolean showAttentionDel;
     /**
      * This holds the extra selected persons. The reference passed to setExtraSelectedPersons is
      * stored as given, and isPersonSelected checks it for any type other than 0.
      */
     public ArrayList<ContactPersonInfo> personList;
     /**
      * When true and selectMode is off, the row hides its buttons and counts and shows the
      * person's group name instead.
      */
     public boolean groupMode;

     public FriendListAdapter2(Context context) {
        super(context);
        showAttentionDel = false;
        personList = new ArrayList();
        groupMode = false;
    }

     @Override
     public View getPersonView(ContactPersonInfo person, View convertView) {
        // Only a FriendItemView can be reused. Any other recycled view is replaced by inflating a
        // new one, because the cast below would fail otherwise.
        if (convertView == null || !(convertView instanceof FriendItemView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_myfriends_item, null);

        }

        FriendItemView view = (FriendItemView) convertView;

        // Rows are recycled, so the move text is set again on every bind.
        view.moveButton.setText(R.string.common_move);
        view.bind(person, true);
        if (TextUtils.isEmpty(person.getShowDesc()) && showAttentionDel) {
            view.setShowAttentionDelButton(true);
        }
        view.descView.setVisibility(View.VISIBLE);
        // Lists 0 and 1 show the time and the school name. Other lists show the show description
        // and hide the time. In both cases the description is hidden when its text is empty.
        if (listIndex == 0 || listIndex == 1) {
            view.timeView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(person.getSchoolname())) {
                view.descView.setText(person.getSchoolname());
            } else {
                view.descView.setVisibility(View.GONE);
            }

        } else {
            if (!TextUtils.isEmpty(person.getShowDesc())) {
                view.descView.setText(person.getShowDesc());
            } else {
                view.descView.setVisibility(View.GONE);
            }

            view.timeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty("" + person.getInsertTime())) {
            view.timeView.setText(DateUtils2.formatTime(person.getInsertTime()));
        }

        view.attentionButton.setVisibility(View.GONE);
        view.actionButton.setVisibility(View.GONE);
        // In select mode the checkbox has three looks. A person in selectedPersons gets the first
        // checked drawable. A person only in personList gets the second one. Anyone else is
        // unchecked. Type 0 is checked first, so a person in both lists gets the first drawable.
        if (selectMode) {
            view.checkBox.setVisibility(View.VISIBLE);

            if (isPersonSelected(person.getUid(), 0)) {
                view.checkBox.setChecked(true);
                view.checkBox.setButtonDrawable(R.drawable.group_member_checked);

            } else if (isPersonSelected(person.getUid(), 1)) {
                view.checkBox.setChecked(true);
                view.checkBox.setButtonDrawable(R.drawable.group_member_mr_checked);

            } else {
                view.checkBox.setChecked(false);
                view.checkBox.setButtonDrawable(R.drawable.state_unchecked);
            }

        } else {
            view.checkBox.setVisibility(View.GONE);
            // In the two count modes the count area is shown. A negative count leaves the text
            // blank without changing the count view's visibility. A zero count also shows blank,
            // and a positive count shows its number, for example 5 shows "5".
            if (actionMode == IntentExtras.resCountCode || actionMode == IntentExtras.extraResCountCode) {
                view.resCountLayout.setVisibility(View.VISIBLE);
                if (person.getResCount() < 0) {
                    view.resCountView.setText("");

                } else {
                    view.resCountView.setVisibility(View.VISIBLE);
                    view.resCountView.setText(person.getResCount() > 0 ? person.getResCount() + "" : "");
                }
            } else {
                // The user's own row never shows the attention or action buttons.
                if (myUid.equals(person.getUid())) {
                    view.attentionButton.setVisibility(View.GONE);
                    view.actionButton.setVisibility(View.GONE);
                } else {
                    view.attentionButton.setVisibility(View.VISIBLE);
                    view.actionButton.setVisibility(View.VISIBLE);

                    // The state comes from indexResolver by puid when it is set. Otherwise it
                    // comes from the friend cache: status 1 gives 2, status 2 gives 3, and
                    // anything else stays 0. Only state 3 shows the mutual-follow text. Every
                    // other state shows the remove-focus text.
                    int state = 0;
                    if (indexResolver != null) {
                        state = indexResolver.getStateByPuid(person.getPuid());

                    } else {
                        int attention = friendCache.getFriendStatus(person.getUid());

                        if (attention == 1) {
                            state = 2;
                        } else if (attention == 2) {
                            state = 3;
                        }

                    }
                    if (state != 3) {
                        view.attentionButton.setText(context.getString(R.string.pcenter_contents_RemoveFocus));

                    } else {
                        view.attentionButton.setText(context.getString(R.string.pcenter_contents_focus_each));

                    }
                    view.attentionButton.setBackgroundResource(R.drawable.gray_btn_border_5);

                    view.attentionButton.setTextColor(context.getResources().getColor(R.color.account_gray));

                }
            }
        }
        // Group mode is applied last, so it overrides the visibility set above. The group name is
        // shown only when the cache returns a non-empty name.
        if (groupMode && !selectMode) {
            view.attentionButton.setVisibility(View.GONE);
            view.actionButton.setVisibility(View.GONE);
            view.resCountView.setVisibility(View.GONE);
            view.resCountLayout.setVisibility(View.GONE);
            String groupName = friendCache.getGroupName(person.getGid());

            if (!TextUtils.isEmpty(groupName)) {
                view.groupNameView.setVisibility(View.VISIBLE);
                view.groupNameView.setText(groupName);
            }
            view.updateLayout();
        }

        // The listeners are created again on every bind, so a recycled row always acts on the
        // person it currently shows.
        view.attentionButton.setOnClickListener(new ContactCheckClickListener(this, person));

        view.actionButton.setOnClickListener(new ContactToggleClickListener(this, person));
        view.moveButton.setOnClickListener(new ContactActionClickListener(this, person));
        view.avatarView.setOnClickListener(new PersonClickListener(this, person));

        view.deleteButton.setOnClickListener(new FriendItemClickForwarder(this, person));

        // Only the count modes make the whole item open the message action.
        if (actionMode == IntentExtras.resCountCode || actionMode == IntentExtras.extraResCountCode) {

            view.itemLayout.setOnClickListener(new PersonActionClickListener(this, person));

        }

        // The no-click mode turns off the item's clickability.
        if (actionMode == IntentExtras.noClickCode) {

            view.itemLayout.setClickable(false);

        }
        return convertView;
    }

     @Override
     public boolean isPersonSelected(String uid, int type) {
        // This does a linear scan by uid. An empty uid or a null list gives false. Type 0 searches
        // selectedPersons, and any other type searches personList.
        if (type == 0) {

            if (!TextUtils.isEmpty(uid) && selectedPersons != null) {
                for (ContactPersonInfo p : selectedPersons) {

                    if (uid.equals(p.getUid())) {

                        return true;

                    }
                }
            }
            return false;

        } else {
            if (!TextUtils.isEmpty(uid) && personList != null) {
                for (ContactPersonInfo p : personList) {

                    if (uid.equals(p.getUid())) {

                        return true;

                    }

                }
            }
            return false;
        }
    }

     @Override
     public void setExtraSelectedPersons(ArrayList<ContactPersonInfo> persons) {
        personList = persons;
    }

     public void setShowAttentionDel(boolean showAttentionDel) {
        this.showAttentionDel = showAttentionDel;
    }

    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }
}
