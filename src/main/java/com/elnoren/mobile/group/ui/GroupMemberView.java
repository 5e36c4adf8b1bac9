/*
 * Lays out a horizontal row of cells: one inflated cell per member, then a trailing empty cell.
 * Each member cell's avatar is tagged with the member's uid string. If the cache path for the
 * picture URL exists, the cached file is loaded; otherwise the URL is fetched with the cache path
 * handed to the listener. A member without a URL gets a colour from showFallbackAvatar. Every
 * cell's click goes to a GroupMemberClickListener3 built with this view and the member, which is
 * null for the empty cell. showMemberInfo and getMemberClickListener are the entry points
 * available to it.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.fanzhou.widget.CircleImageView;

import java.util.List;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.group.listener2.GroupMemberAvatarListener;
import app.group.listener2.GroupMemberClickListener3;
import app.group.listener2.MemberAvatarLoadListener;

/**
 * A row of a group's members, each with his avatar and name; a member opens his profile, and the last, empty
 * cell (add a member) goes to the listener.
 */
public class GroupMemberView extends LinearLayout {

    /** The empty cell was tapped. */
    public interface OnMemberClickListener {
        void onEmptyMemberClick();
    }

    /**
     * Public, and also returned by getMemberClickListener; it stays null until
     * setOnMemberClickListener is called.
     */
    public OnMemberClickListener memberClickListener;

    public GroupMemberView(Context context) {
        this(context, null);
    }

    public GroupMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnMemberClickListener(OnMemberClickListener memberClickListener) {
        this.memberClickListener = memberClickListener;
    }

    /** Shows the members, then the empty cell. */
    public void setMembers(List<GroupMember> members) {
        // Old cells are cleared first, so calling setMembers again replaces the row instead of
        // appending. An empty list still shows the empty cell.
        removeAllViews();
        for (GroupMember member : members) {
            addCell(member);
        }
        addCell(null);
    }

    private void addCell(GroupMember member) {
        // Inflated against the row with attachToRoot false, so the cell gets layout params from
        // the row. addView at the end attaches it.
        View cell = LayoutInflater.from(getContext()).inflate(R.layout.item_group_member_cell, this, false);
        CircleImageView avatar = (CircleImageView) cell.findViewById(R.id.ivAvatar);
        TextView nameView = (TextView) cell.findViewById(R.id.tvName);
        if (member == null) {
            nameView.setText(R.string.group_member_add);
            avatar.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.LTGRAY));
        } else {
            nameView.setText(member.getName());
            // showFallbackAvatar paints only while the avatar still carries this tag. Note that ""
            // + uid turns a null uid into the text "null".
            avatar.setTag("" + member.getUid());
            String url = member.getPic();
            if (url != null && url.length() > 0) {
                String path = FileUtils2.getCachePath(url);
                if (new java.io.File(path).exists()) {
                    ImageLoader.getInstance().loadImage("file://" + path,
                            new GroupMemberAvatarListener(this, member.getUid(), avatar, member.getName()));
                } else {
                    ImageLoader.getInstance().loadImage(url, new MemberAvatarLoadListener(this, member.getUid(), avatar, path));
                }
            } else {
                showFallbackAvatar(this, avatar, member.getUid(), member.getName());
            }
        }
        // The empty cell passes a null member to the same listener class.
        cell.setOnClickListener(new GroupMemberClickListener3(this, member));
        addView(cell);
    }

    public void showMemberInfo(String uid) {
        Intent intent = new Intent(getContext(), LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        getContext().startActivity(intent);
    }

    /** A member without a picture gets a plain avatar of his own colour. */
    public static void showFallbackAvatar(GroupMemberView view, CircleImageView avatar, String uid, String name) {
        // The avatar is left untouched when its tag no longer equals this uid string. The empty
        // cell is never tagged, so it is never painted here.
        if (("" + uid).equals(avatar.getTag())) {
            // The name is hashed, or the uid when the name is null. Three bytes of the hash are
            // masked to 0..127 and offset by 80, so every channel lies in 80..207. Example: hash
            // 0x00010203 gives rgb(83, 82, 81).
            int hash = (name == null ? uid : name).hashCode();
            avatar.setImageDrawable(new android.graphics.drawable.ColorDrawable(
                    Color.rgb(80 + (hash & 0x7f), 80 + ((hash >> 8) & 0x7f), 80 + ((hash >> 16) & 0x7f))));
        }
    }

    public static OnMemberClickListener getMemberClickListener(GroupMemberView view) {
        return view.memberClickListener;
    }
}
