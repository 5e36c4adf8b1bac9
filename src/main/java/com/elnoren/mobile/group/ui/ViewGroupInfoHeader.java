/*
 * Builds its column in code: logo, name, creator, action text and a check box that starts hidden.
 * init wires the creator, action and header taps to listener objects that carry this header.
 * setGroupInfo stores the group, fills the texts and rebuilds the listeners that need the group.
 * The listener interfaces are only stored here; static getters expose them, the context and the
 * group to code holding the header. setHeaderHeight writes the value that getHeaderHeight reports.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.login.ui.LoginInfoActivity;

import app.group.listener2.CreatorClickListener;
import app.group.listener2.GroupAvatarClickListener;
import app.group.listener2.GroupHeaderActionClickListener;
import app.group.listener2.GroupHeaderClickListener;
import app.group.listener2.GroupHeaderClickListener2;
import app.group.listener2.GroupSwitchListener;
import app.group.listener2.HeaderClickListener;
import app.group.listener2.HeaderLayoutListener;

/**
 * Header of a group's page: the group's logo, name, creator, an action button and the group's
 * switch. Taps are passed to the listeners set on it; the height of its first layout is kept.
 */
public class ViewGroupInfoHeader extends LinearLayout implements app.group.listener2.GroupActionHandler {

    /** Taps on the header as a whole and on its group info row. */
    public interface HeaderListener {
        void onHeaderClick();

        void onGroupInfoClick();
    }

    /** Taps on the header, its action button and its group. */
    public interface Listener {
        void onHeaderClick();

        void onHeaderActionClick();

        void onGroupClick(Group group);
    }

    /** Changes of the group's switch. */
    public interface GroupInfoListener {
        void onSwitchChanged(String bbsid, boolean checked);
    }

    /** Actions the header's host carries out for the group. */
    public interface Callback {
        void onEditName(Group group);

        void onAddMember();

        void onMembersClick();

        void onQrCode();

        void onRefresh();

        void onSetAdmin();

        void onLeave();

        void onTabSelected(int position);
    }

    /**
     * Kept from the constructor; openCreatorProfile starts activities with it.
     */
    private Context context;
    private Group groupInfo;
    private int headerHeight;
    private HeaderListener headerListener;
    private Listener listener;
    private GroupInfoListener groupInfoListener;
    private Callback callback;

    private ImageView logoView;
    private TextView nameView;
    private TextView creatorView;
    private TextView actionView;
    private CheckBox switchView;

    public ViewGroupInfoHeader(Context context) {
        super(context);
        init(context);
    }

    public ViewGroupInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // 12 dp in pixels on all four sides; at density 1.5 that is 18 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        logoView = new ImageView(context);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        nameView = new TextView(context);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        creatorView = new TextView(context);
        creatorView.setOnClickListener(new CreatorClickListener(this));
        addView(creatorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        actionView = new TextView(context);
        actionView.setOnClickListener(new GroupHeaderActionClickListener(this));
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView = new CheckBox(context);
        switchView.setVisibility(View.GONE);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Until setGroupInfo runs with a group, taps on the header use this listener; after that,
        // GroupHeaderClickListener replaces it.
        setOnClickListener(new HeaderClickListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    /** Shows the group and wires the taps that need it. */
    public void setGroupInfo(Group group) {
        this.groupInfo = group;
        // A null group is still stored, so getGroupInfo returns null, but the views keep whatever
        // the previous group put in them.
        if (group == null) {
            return;
        }
        nameView.setText(group.getName());
        nameView.setOnClickListener(new GroupHeaderClickListener2(this, group));
        creatorView.setText(group.getCreateRealName());
        logoView.setOnClickListener(new GroupAvatarClickListener(this, group));
        // The action and header listeners are rebuilt on every call, replacing the ones set in
        // init.
        actionView.setOnClickListener(new GroupHeaderActionClickListener(this));
        // The change listener is detached before setChecked, so showing the stored state does not
        // report a change; it is attached again right after.
        switchView.setOnCheckedChangeListener(null);
        // The box is checked exactly when getTop() returns 0; any other value leaves it unchecked.
        switchView.setChecked(group.getTop() == 0);
        switchView.setOnCheckedChangeListener(new GroupSwitchListener(this, group));
        // Shown only while a GroupInfoListener is set; the group is known to be non-null at this
        // point.
        switchView.setVisibility(groupInfoListener != null ? View.VISIBLE : View.GONE);
        setOnClickListener(new GroupHeaderClickListener(this));
    }

    /** Opens the profile of the creator with the given uid. */
    public void openCreatorProfile(int uid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        // The uid travels as a String extra, so 42 becomes "42".
        intent.putExtra("uid", "" + uid);
        context.startActivity(intent);
    }

    /** The creator's view was tapped: his profile opens when the group names him. */
    @Override
    public void onOwnerClick() {
        // Builds a fresh CreatorClickListener and feeds it the creator view, so this takes the
        // same path as a tap on that view.
        new CreatorClickListener(this).onClick(creatorView);
    }

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setGroupInfoListener(GroupInfoListener groupInfoListener) {
        this.groupInfoListener = groupInfoListener;
        // The switch needs both a listener and a group to show. Setting the listener before or
        // after setGroupInfo therefore ends with the same visibility.
        switchView.setVisibility(groupInfoListener != null && groupInfo != null ? View.VISIBLE : View.GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public static HeaderListener getHeaderListener(ViewGroupInfoHeader header) {
        return header.headerListener;
    }

    public static Listener getListener(ViewGroupInfoHeader header) {
        return header.listener;
    }

    public static GroupInfoListener getGroupInfoListener(ViewGroupInfoHeader header) {
        return header.groupInfoListener;
    }

    public static Context getHostContext(ViewGroupInfoHeader header) {
        return header.context;
    }

    public static Group getGroupInfo(ViewGroupInfoHeader header) {
        return header.groupInfo;
    }

    /**
     * This is the only writer of headerHeight shown; it stays 0 until called.
     */
    public static void setHeaderHeight(ViewGroupInfoHeader header, int height) {
        header.headerHeight = height;
    }
}
