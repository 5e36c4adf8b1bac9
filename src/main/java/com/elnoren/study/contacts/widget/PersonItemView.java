/*
 * Binds one contact to a row and manages its check mark. onFinishInflate collects the parts and
 * makes the box display-only. bindPerson fills name, department and avatar and enables or disables
 * checking. setSelectable routes taps on the whole row to toggleChecked, which flips the box and
 * reports the change through OnPersonItemListener. setActionButtons sizes the hidden swipe area
 * through the item container's right margin. The static inContactsList flag is shared by every
 * row, so it has to be set before rows are bound.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;

/**
 * One person row of the contact list: avatar, name and department, the add/secondary buttons,
 * the check box of select mode and the edit/delete buttons revealed by swiping the row.
 */
public class PersonItemView extends LinearLayout {

    /** Set by ContactsPersonList: rows shown inside the contact list show the person's department. */
    public static boolean inContactsList = false;

    /**
     * Widths in dp; setActionButtons adds the shown ones and converts the sum to pixels.
     */
    public static final int editButtonWidth = 70;
    public static final int buttonWidth = 56;

    public View itemContainer;
    public View avatarArea;
    public ImageView avatarView;
    public View nameArea;
    public TextView nameView;
    public TextView deptView;
    public View infoArea;
    public View checkArea;
    public CheckBox checkBox;
    public TextView addButton;
    public TextView secondaryButton;
    public TextView tagView;
    public TextView editView;
    public TextView deleteView;

    /**
     * Set by bindPerson; toggleChecked reports to the listener only once this is non-null.
     */
    public ContactPersonInfo personInfo;
    public boolean selectable;
    public OnPersonItemListener personItemListener;

    /** Told when the check mark of a row changes. */
    public interface OnPersonItemListener {
        void onPersonChecked(ContactPersonInfo person, boolean checked);
    }

    public PersonItemView(Context context) {
        super(context);
    }

    public PersonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        itemContainer = findViewById(R.id.itemContainer);
        avatarArea = findViewById(R.id.v_avatar_area);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameArea = findViewById(R.id.v_name_area);
        nameView = (TextView) findViewById(R.id.tv_name);
        deptView = (TextView) findViewById(R.id.tv_dept);
        infoArea = findViewById(R.id.v_info_area);
        checkArea = findViewById(R.id.v_check_area);
        checkBox = (CheckBox) findViewById(R.id.cb_selected);
        addButton = (TextView) findViewById(R.id.btn_add);
        secondaryButton = (TextView) findViewById(R.id.btn_secondary);
        tagView = (TextView) findViewById(R.id.tv_tag);
        editView = (TextView) findViewById(R.id.tvEdit);
        deleteView = (TextView) findViewById(R.id.tvDelete);
        // The row handles taps itself, so the checkbox is only a display.
        checkBox.setClickable(false);
    }

    public void setPersonItemListener(OnPersonItemListener listener) {
        this.personItemListener = listener;
    }

    public ContactPersonInfo getPersonInfo() {
        return personInfo;
    }

    /**
     * Shows the person: avatar, name and, inside the contact list, the department. While a whole
     * department is selected its members cannot be checked one by one.
     */
    public void bindPerson(ContactPersonInfo person, int followState, int ownId, boolean hasSelectedDept) {
        personInfo = person;
        // Falls back to the nick when the name is null or empty.
        nameView.setText(TextUtils.isEmpty(person.getName()) ? person.getNick() : person.getName());
        if (inContactsList && !TextUtils.isEmpty(person.getDept())) {
            deptView.setVisibility(VISIBLE);
            deptView.setText(person.getDept());
        } else {
            deptView.setVisibility(GONE);
        }
        ImageLoader.loadImage(getContext(), person.getPic(), avatarView, R.drawable.icon_user_head_portrait);
        // A disabled box also makes toggleChecked return without changing anything.
        checkBox.setEnabled(!hasSelectedDept);
        // A row for the signed-in user (ownId) or a followed person (followState 1) needs no add button.
        if (followState == 1 || String.valueOf(ownId).equals(person.getUid())) {
            addButton.setVisibility(GONE);
        }
    }

    /** Swipe buttons: the row is shifted by their width so they stay hidden until swiped. */
    public void setActionButtons(boolean showEdit, boolean showDelete) {
        int actionButtonTotalWidth = 0;
        // The container's layout params must be margin params, or this cast throws.
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemContainer.getLayoutParams();
        if (showEdit) {
            editView.setVisibility(VISIBLE);
            actionButtonTotalWidth += editButtonWidth;
        } else {
            editView.setVisibility(GONE);
        }
        if (showDelete) {
            deleteView.setVisibility(VISIBLE);
            actionButtonTotalWidth += buttonWidth;
        } else {
            deleteView.setVisibility(GONE);
        }
        // Both buttons shown give 70 + 56 = 126 dp of negative margin, delete alone gives 56 dp,
        // and neither gives 0, so nothing stays hidden.
        lp.rightMargin = -DisplayUtils.dipToPx(getContext(), actionButtonTotalWidth);
        itemContainer.setLayoutParams(lp);
    }

    public void setSelect(boolean select) {
        // Only shows or hides the box; its checked and enabled states are left as they are.
        checkBox.setVisibility(select ? VISIBLE : GONE);
    }

    /** Whether a tap on the row itself toggles the check mark. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Turning selection off removes both the listener and clickability, so row taps no longer
        // reach toggleChecked.
        setOnClickListener(selectable ? new ToggleClick() : null);
        setClickable(selectable);
    }

    /** Flips the check mark and tells the listener. */
    public void toggleChecked() {
        if (!checkBox.isEnabled()) {
            return;
        }
        boolean checked = !checkBox.isChecked();
        checkBox.setChecked(checked);
        // The button drawable is set directly on every toggle rather than taken from the box's
        // checked state.
        checkBox.setButtonDrawable(checked ? R.drawable.group_member_checked : R.drawable.state_unchecked);
        // Without a listener or a bound person the box still flips, but nobody is told.
        if (personItemListener != null && personInfo != null) {
            personItemListener.onPersonChecked(personInfo, checked);
        }
    }

    /**
     * A new instance is made on each setSelectable(true) call; it only forwards the tap to
     * toggleChecked.
     */
    private class ToggleClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            toggleChecked();
        }
    }
}
