/*
 * Inflated row view. After inflation it looks up its child views by id and gives the avatar a
 * FriendSortClickListener made with this view. bindPerson stores the friend and fills the name,
 * department and avatar. The static getFriend and showFriendDetail read the bound friend and open
 * LoginInfoActivity for code that holds only the view.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.contacts.popup.FriendSortClickListener;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;

/**
 * One friend row of the sort/choose list: avatar, name, department, a check box and an action
 * button; a tap on the avatar opens the friend's profile.
 */
public class FriendItemSortView extends LinearLayout {

    public ImageView avatarView;
    public TextView nameView;
    public TextView deptView;
    public CheckBox checkBox;
    public View actionView;

    public ContactPersonInfo friend;

    public FriendItemSortView(Context context) {
        super(context);
    }

    public FriendItemSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        deptView = (TextView) findViewById(R.id.tv_dept);
        checkBox = (CheckBox) findViewById(R.id.cb_selected);
        actionView = findViewById(R.id.btn_action);
        // Not clickable, so a tap does not toggle the box by itself; its state is set from code.
        checkBox.setClickable(false);
        avatarView.setOnClickListener(new FriendSortClickListener(this));
    }

    /** Shows the friend; showDept adds the friend's department under the name. */
    public void bindPerson(ContactPersonInfo person, boolean showDept) {
        friend = person;
        // Shows the name, or the nick when the name is null or empty.
        nameView.setText(TextUtils.isEmpty(person.getName()) ? person.getNick() : person.getName());
        if (showDept && !TextUtils.isEmpty(person.getDept())) {
            deptView.setVisibility(VISIBLE);
            deptView.setText(person.getDept());
        } else {
            // Hidden on each bind, so a department from an earlier bind does not stay visible.
            deptView.setVisibility(GONE);
        }
        ImageLoader.loadImage(getContext(), person.getPic(), avatarView, R.drawable.icon_user_head_portrait);
    }

    public static ContactPersonInfo getFriend(FriendItemSortView view) {
        return view.friend;
    }

    /** Opens the profile of the user with this uid. */
    public static void showFriendDetail(FriendItemSortView view, int uid) {
        Intent intent = new Intent(view.getContext(), LoginInfoActivity.class);
        // The int uid goes out as a string extra: 1024 becomes "1024".
        intent.putExtra("uid", uid + "");
        view.getContext().startActivity(intent);
    }
}
