/*
 * A title bar that shows a title and a button naming the selected log group, hidden while nothing
 * is selected. Tapping the button, or calling handleClick, builds a fresh NoteGroupDialog2 from
 * the current group list and the selected group's mark. The dialog's select and dismiss listeners
 * are built around this bar. setSelCommonLog stores the choice, redraws the button through
 * initGroupList, then tells noteGroupListener. The button's arrow is switched to the up drawable
 * while the dialog opens and back to the down drawable whenever the selection is redrawn.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.note.listener.CommonLogSelectListener;
import app.note.listener.FriendIconResetListener;
import app.note.listener.NoteGroupDialog2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.CommonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享日志列表的标题栏：标题与分组按钮，点击分组按钮弹出分组选择
 */
public class CommomLogListTitleBar extends LinearLayout implements View.OnClickListener {

    public interface OnNoteGroupListener {
        void onCommonLogSelected(CommonLog commonLog);
    }

    public TextView titleView;
    public Button groupButton;
    /**
     * Never null after setGroupList, which swaps a null argument for an empty list; the caller's
     * own list is kept, so later changes the caller makes to it show up in the next dialog.
     */
    public List<CommonLog> groupList = new ArrayList<CommonLog>();
    /**
     * Null means no group: initGroupList then hides the button and the dialog gets a null selected
     * mark.
     */
    public CommonLog selCommonLog;
    public OnNoteGroupListener noteGroupListener;
    /**
     * Replaced by a new dialog on every open; the previous one is not dismissed here.
     */
    public NoteGroupDialog2 groupDialog;

    public CommomLogListTitleBar(Context context) {
        this(context, null);
    }

    public CommomLogListTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_common_log_title_bar, this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        groupButton = (Button) findViewById(R.id.btn_log_group);
        // The bar itself handles the click, and onClick acts only when the source is the group
        // button.
        groupButton.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setNoteGroupListener(OnNoteGroupListener listener) {
        noteGroupListener = listener;
    }

    public void setGroupList(List<CommonLog> groups) {
        groupList = groups == null ? new ArrayList<CommonLog>() : groups;
    }

    public CommonLog getSelCommonLog() {
        return selCommonLog;
    }

    /**
     * Selects the group and tells the listener, which loads that group's logs.
     */
    public void setSelCommonLog(CommonLog commonLog) {
        selCommonLog = commonLog;
        // The button is redrawn before the listener runs, so its text already names the new group
        // when the listener is called; a null group hides the button and the listener is not told.
        initGroupList();
        if (noteGroupListener != null && commonLog != null) {
            noteGroupListener.onCommonLogSelected(commonLog);
        }
    }

    /**
     * Shows the selected group on the button; the button is hidden while there is no group.
     */
    public void initGroupList() {
        if (selCommonLog == null) {
            groupButton.setVisibility(GONE);
            return;
        }
        groupButton.setVisibility(VISIBLE);
        groupButton.setText(selCommonLog.getName());
        // Puts the arrow back to down on every redraw, undoing the up arrow set when the dialog
        // opened.
        setFriendBtnDrawable(R.drawable.white_ic_down);
    }

    /** The background of the bar, a drawable or colour resource of the current theme. */
    public void setTitleBackgroundColor(int resId) {
        setBackgroundResource(resId);
    }

    public void setFriendBtnDrawable(int drawable) {
        groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == groupButton) {
            showGroupDialog();
        }
    }

    /** A tap on the bar from outside: opens the group list, as the group button does. */
    public void handleClick() {
        showGroupDialog();
    }

    private void showGroupDialog() {
        groupDialog = new NoteGroupDialog2(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        groupDialog.setLogs(groupList);
        // With no selection the dialog gets a null mark instead of failing on getMark.
        groupDialog.setSelectedMark(selCommonLog == null ? null : selCommonLog.getMark());
        groupDialog.setListener(new CommonLogSelectListener(this));
        groupDialog.setCanceledOnTouchOutside(true);
        groupDialog.setOnDismissListener(new FriendIconResetListener(this));
        // The arrow flips to up before the dialog shows.
        setFriendBtnDrawable(R.drawable.white_ic_up);
        groupDialog.show();
    }

    /**
     * Static read of the selection for code that holds only the bar.
     */
    public static CommonLog getSelectedCommonLog(CommomLogListTitleBar bar) {
        return bar.selCommonLog;
    }
}
