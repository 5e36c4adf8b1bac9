/*
 * Builds the whole row in code instead of inflating it: a horizontal bar with the check box, the
 * avatar, a text column, a right column of time and unread count, and a row of action buttons, all
 * above a one-pixel divider. All optional texts and buttons start hidden. setSelectMode,
 * setAddButtonVisible and setShowAttentionDelButton store flags and call updateLayout, which sets
 * the visibility of the check box, the action area and the add and delete buttons from them.
 * Several public fields are other names for the same view, so code using either name changes that
 * one view.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

import app.common.util.ImageLoader;
import app.contacts.popup.FriendItemClickListener;

/**
 * One person row of the contact lists: check box, avatar, name with group and description,
 * time and unread count, and the action buttons (add, follow, attention, message, move,
 * delete). A tap on the avatar opens the person's profile. Lists show the parts they need.
 */
public class FriendItemView extends LinearLayout {

    public LinearLayout itemLayout;
    public View checkContainer;
    public CheckBox checkBox;
    public ImageView avatarView;
    public View markView;
    public LinearLayout contentLayout;
    public View contentView;
    public View personView;
    public LinearLayout infoLayout;
    public TextView nameView;
    public TextView groupNameView;
    public TextView descView;
    public TextView descText;
    public TextView tagView;
    public View statusView;
    public TextView timeView;
    public TextView timeText;
    public TextView tvTime;
    public TextView readTimeView;
    public View unreadLayout;
    public TextView unreadCount;
    public View resCountLayout;
    public TextView resCountView;
    public LinearLayout actionArea;
    public Button actionButton;
    public Button addButton;
    public Button followButton;
    public Button attentionButton;
    public Button messageButton;
    public Button moveButton;
    public Button deleteButton;
    public Button secondaryButton;
    public View optionView;
    public View clickArea;
    public View extraView;
    public View divider;

    /**
     * Set through bindPerson and the setters below; updateLayout reads the three flags.
     */
    private ContactPersonInfo friend;
    private boolean selectMode;
    private boolean addButtonVisible;
    private boolean showAttentionDelButton;

    public FriendItemView(Context context) {
        this(context, null);
    }

    public FriendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 10 dp and 40 dp in pixels, truncated: at density 2.75 the padding is 27 px and the
        // avatar 110 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        int avatarSize = (int) (40 * getResources().getDisplayMetrics().density);

        itemLayout = new LinearLayout(context);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        itemLayout.setPadding(padding, padding, padding, padding);
        addView(itemLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        // checkContainer, contentView, personView, descText, resCountLayout, timeText, tvTime,
        // unreadLayout, optionView and clickArea are aliases of views built here, not separate
        // views.
        checkContainer = checkBox;
        // Hidden until select mode turns it on.
        checkBox.setVisibility(GONE);
        itemLayout.addView(checkBox);

        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemLayout.addView(avatarView, new LayoutParams(avatarSize, avatarSize));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setPadding(padding, 0, padding, 0);
        contentView = contentLayout;
        personView = contentLayout;
        // Width 0 with weight 1 lets the text column take whatever width the avatar and the side
        // parts leave.
        itemLayout.addView(contentLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        infoLayout = new LinearLayout(context);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(infoLayout);
        nameView = new TextView(context);
        nameView.setTextColor(Color.BLACK);
        nameView.setSingleLine(true);
        infoLayout.addView(nameView);
        tagView = smallText(context);
        infoLayout.addView(tagView);
        statusView = smallText(context);
        infoLayout.addView(statusView);
        markView = smallText(context);
        ((TextView) markView).setText("\u2606");
        infoLayout.addView(markView);
        groupNameView = smallText(context);
        infoLayout.addView(groupNameView);

        descView = smallText(context);
        descText = descView;
        contentLayout.addView(descView);
        resCountView = smallText(context);
        resCountLayout = resCountView;
        contentLayout.addView(resCountView);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        right.setGravity(Gravity.END);
        itemLayout.addView(right);
        timeView = smallText(context);
        timeText = timeView;
        tvTime = timeView;
        right.addView(timeView);
        readTimeView = smallText(context);
        right.addView(readTimeView);
        unreadCount = smallText(context);
        unreadCount.setTextColor(Color.RED);
        unreadLayout = unreadCount;
        right.addView(unreadCount);

        actionArea = new LinearLayout(context);
        actionArea.setGravity(Gravity.CENTER_VERTICAL);
        itemLayout.addView(actionArea);
        actionButton = button(context);
        addButton = button(context);
        followButton = button(context);
        attentionButton = button(context);
        messageButton = button(context);
        moveButton = button(context);
        deleteButton = button(context);
        secondaryButton = button(context);
        // Every button goes into actionArea, so hiding actionArea hides them all, whatever their
        // own visibility.
        for (Button b : new Button[]{actionButton, addButton, followButton, attentionButton, messageButton,
                moveButton, deleteButton, secondaryButton}) {
            actionArea.addView(b);
        }
        optionView = actionArea;
        clickArea = itemLayout;
        extraView = smallText(context);
        contentLayout.addView(extraView);

        divider = new View(context);
        divider.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
        // The height of 1 is in pixels, not dp.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        avatarView.setOnClickListener(new FriendItemClickListener(this));
    }

    private static TextView smallText(Context context) {
        TextView view = new TextView(context);
        // 12 in setTextSize's default unit, sp.
        view.setTextSize(12);
        view.setTextColor(Color.GRAY);
        view.setVisibility(GONE);
        return view;
    }

    private static Button button(Context context) {
        Button button = new Button(context);
        button.setVisibility(GONE);
        return button;
    }

    /** Shows the person; withDetail adds the department (or the sign) under the name. */
    public void bindPerson(ContactPersonInfo person, boolean withDetail) {
        friend = person;
        String name = person.getShowName(getContext());
        // Shows getShowName, or the nick when that is null or empty.
        nameView.setText(TextUtils.isEmpty(name) ? person.getNick() : name);
        if (withDetail && !TextUtils.isEmpty(person.getDept())) {
            descView.setVisibility(VISIBLE);
            descView.setText(person.getDept());
        } else {
            // Hidden when not asked for or when empty, so an earlier bind's department does not
            // remain.
            descView.setVisibility(GONE);
        }
        ImageLoader.loadImage(getContext(), person.getPic(), avatarView);
        // Reapplies the mode flags, which bindPerson itself does not change.
        updateLayout();
    }

    /**
     * bind and setPersonInfo are other names for bindPerson.
     */
    public void bind(ContactPersonInfo person, boolean withDetail) {
        bindPerson(person, withDetail);
    }

    public void setPersonInfo(ContactPersonInfo person, boolean withDetail) {
        bindPerson(person, withDetail);
    }

    /** In select mode the check box shows and the action buttons hide. */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        updateLayout();
    }

    public void setAddButtonVisible(boolean visible) {
        this.addButtonVisible = visible;
        updateLayout();
    }

    public void setShowAttentionDelButton(boolean show) {
        this.showAttentionDelButton = show;
        updateLayout();
    }

    /** Shows the check box or the buttons as the modes above say. */
    public void updateLayout() {
        checkBox.setVisibility(selectMode ? VISIBLE : GONE);
        // Select mode wins: it hides the whole action area, so the add and delete flags below show
        // only outside select mode.
        actionArea.setVisibility(selectMode ? GONE : VISIBLE);
        addButton.setVisibility(!selectMode && addButtonVisible ? VISIBLE : GONE);
        deleteButton.setVisibility(!selectMode && showAttentionDelButton ? VISIBLE : GONE);
    }

    /** Clears the row's state before it is bound again. */
    public void resetStatus() {
        checkBox.setChecked(false);
        statusView.setVisibility(GONE);
        tagView.setVisibility(GONE);
        unreadCount.setVisibility(GONE);
        // The check mark, status, tag, unread count and the other buttons are cleared, while time,
        // description and group texts are not. Add and delete are left out because updateLayout,
        // called last, sets them from their flags.
        for (Button b : new Button[]{actionButton, followButton, attentionButton, messageButton, moveButton,
                secondaryButton}) {
            b.setVisibility(GONE);
        }
        updateLayout();
    }

    public static ContactPersonInfo getFriend(FriendItemView view) {
        return view.friend;
    }

    /** Opens the profile of the person. */
    public static void showFriendDetail(FriendItemView view, String uid, String puid) {
        // Passes both ids to LoginInfoActivity.start with the view's context.
        LoginInfoActivity.start(view.getContext(), uid, puid);
    }
}
