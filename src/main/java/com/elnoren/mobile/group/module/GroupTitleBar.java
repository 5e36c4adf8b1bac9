/*
 * A title bar view that inflates its own layout and then switches between showing a two-button
 * radio group and showing a plain title. Clicking either button posts a NoteGroupItem event on the
 * default EventBus, unless the button is the one last marked checked, and onClick changes no state
 * itself. showGroupPopup opens a NoteGroupPopup under friendButton for the current selNoteGroup.
 * setSelFriendGroup stores a new selection, relabels friendButton and notifies the registered
 * NoteGroupListener.
 */
package com.elnoren.mobile.group.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.chat.attach.GroupSelectionListener;
import app.chat.attach.NoteGroupItem;
import app.chat.attach.NoteGroupPopup;
import app.chat.attach.PopupDismissListener;
import app.cover.util.DensityUtil;
import app.cover.util.DialogManager;
import app.cover.util.helper.ViewFinder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 群/好友切换栏
 *
 */
@NBSInstrumented
public class GroupTitleBar extends LinearLayout implements View.OnClickListener {

    public TextView titleView;
    public RadioGroup radioGroup;
    public RadioButton friendButton;
    public RadioButton groupsButton;
    /**
     * Set only by selectFriendTab and selectGroupsTab; it stays null until one of them runs, so
     * before that every click posts an event.
     */
    public Button checkedButton;
    /**
     * Created on the first showGroupPopup call and reused on later calls.
     */
    public NoteGroupPopup groupPopup;
    /**
     * Starts as the id 4 group built in initViews and is replaced only through setSelFriendGroup.
     */
    public NoteGroup selNoteGroup;
    public List<NoteGroup> noteGroupList;
    //listener
    public NoteGroupListener noteGroupListener;

    public GroupTitleBar(Context context) {
        super(context);
        initViews();
    }

    public GroupTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the inflated children directly to the bar, so the findView
        // lookups below can find them; it must run before them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_title_bar, this);
        titleView = (TextView) ViewFinder.findView(this, R.id.tvTitle);
        radioGroup = (RadioGroup) ViewFinder.findView(this, R.id.rgContainer);
        friendButton = (RadioButton) ViewFinder.findView(this, R.id.rbtnFriend);
        groupsButton = (RadioButton) ViewFinder.findView(this, R.id.rbtnGroups);
        friendButton.setOnClickListener(this);
        groupsButton.setOnClickListener(this);
        // Because setSelFriendGroup ignores groups equal to the current one, passing an equal id 4
        // group later changes nothing and fires no listener.
        selNoteGroup = new NoteGroup(4, getResources().getString(R.string.pcenter_notes_all_all));
    }

    public void selectFriendTab() {
        radioGroup.check(R.id.rbtnFriend);
        checkedButton = friendButton;
        friendButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void selectGroupsTab() {
        radioGroup.check(R.id.rbtnGroups);
        checkedButton = groupsButton;
        // Clears friendButton's drawables, not groupsButton's, which removes the drawable that
        // showGroupPopup puts on its right side.
        friendButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void showGroupPopup() {
        if (groupPopup == null) {
            groupPopup = new NoteGroupPopup(getContext());
        }
        // A fresh GroupSelectionListener wrapping this bar is attached on every call, including
        // when the popup object is reused.
        groupPopup.setListener(new GroupSelectionListener(this));
        // Passes the current selection's id so the popup is built for the group that is selected
        // now.
        PopupWindow popupWindow = groupPopup.createPopup(getContext(), selNoteGroup.getId());
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // The popup hangs below friendButton, shifted left by the dp2px value for 20 and with no
        // vertical offset.
        popupWindow.showAsDropDown(friendButton, -DensityUtil.dp2px(getContext(), 20.0F), 0);
        // Registering with DialogManager hands the popup to that shared manager.
        DialogManager.getInstance().register(popupWindow);
        // Puts the up drawable on friendButton's right side while the popup is shown; the
        // tab-selection methods clear it again.
        friendButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.white_ic_up, 0);
    }

    public NoteGroup getSelNoteGroup() {
        return selNoteGroup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every return path must call onClickEventExit so that it balances the onClickEventEnter
        // call above.
        if (v == checkedButton) {// 防重复触发
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The event carries the clicked view's id and the current group; checkedButton and the
        // radio state are left unchanged here.
        EventBus.getDefault().post(new NoteGroupItem(v.getId(), selNoteGroup));
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setNoteGroupListener(NoteGroupListener noteGroupListener) {
        this.noteGroupListener = noteGroupListener;
    }

    /**
     * A null group or one equal to the current selection returns early, so the text is not reset
     * and the listener is not called twice for the same group.
     */
    public void setSelFriendGroup(NoteGroup selNoteGroup) {
        if (selNoteGroup == null) return;
        if (selNoteGroup.equals(this.selNoteGroup)) return;
        this.selNoteGroup = selNoteGroup;
        // For id 8 the button shows a fixed string resource instead of the group's own name.
        if (8 == selNoteGroup.getId()) {
            friendButton.setText(R.string.pcenter_notes_all_particular);
        } else {
            friendButton.setText(selNoteGroup.getName());
        }
        if (noteGroupListener != null) {
            noteGroupListener.onSelect(selNoteGroup);
        }
    }

    /**
     * Hides the whole radio group, so both buttons disappear and only the title text remains
     * visible.
     */
    public void showTitle(String title) {
        radioGroup.setVisibility(GONE);
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    public interface NoteGroupListener {
        void onSelect(NoteGroup noteGroup);
    }
}
