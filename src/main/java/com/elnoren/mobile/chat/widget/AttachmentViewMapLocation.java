/*
 * Shows a shared location on the shared chat card layout: the name as title, the address as second
 * line, and a fixed map icon. bind reads the AttMapLocation into a field, and the click listeners
 * read it back through the static getters. A tap runs MapLocationViewClickListener. In the active
 * style the remove icon runs MapLocationActionClickListener, which can reach the
 * OnLocationActionListener set on this view. showMap opens ShowLocationMapActivity with the
 * location.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import chat.attachment.listeners.MapLocationActionClickListener;
import chat.attachment.listeners.MapLocationViewClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.chat.bean.AttMapLocation;
import com.elnoren.mobile.chat.ui.ShowLocationMapActivity;
import com.google.gson.Gson;

/**
 * Card for a shared location (type 33): the place's name and address. A click shows it on the
 * map; in the active style the remove icon hands the location to the listener.
 */
public class AttachmentViewMapLocation extends AttachmentView {

    /** Told when the location's action icon is tapped. */
    public interface OnLocationActionListener {
        void onLocationAction(AttMapLocation location);
    }

    public TextView nameView;
    public TextView addressView;
    public ImageView removeIcon;
    public AttMapLocation location;
    public OnLocationActionListener locationListener;

    public AttachmentViewMapLocation(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewMapLocation(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewMapLocation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_chat_card, this);
        ImageView iconView = findViewById(R.id.iv_chat_card_icon);
        // The icon is set once here, and bind never changes it.
        iconView.setImageResource(android.R.drawable.ic_dialog_map);
        nameView = findViewById(R.id.tv_chat_card_title);
        addressView = findViewById(R.id.tv_chat_card_content);
        removeIcon = findViewById(R.id.iv_chat_card_remove);
    }

    /**
     * getCallback and getListener return the same field, which stays null until
     * setOnLocationActionListener is called.
     */
    public static OnLocationActionListener getCallback(AttachmentViewMapLocation view) {
        return view.locationListener;
    }

    public static OnLocationActionListener getListener(AttachmentViewMapLocation view) {
        return view.locationListener;
    }

    public static AttMapLocation getLocation(AttachmentViewMapLocation view) {
        return view.location;
    }

    public void setOnLocationActionListener(OnLocationActionListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void bind() {
        // Cleared first, so a failed read or a missing location leaves null and the card is reset.
        location = null;
        if (attachment != null && attachment.getAtt_map_location() != null) {
            try {
                // An exception from the getter is printed and swallowed, and location then stays
                // null.
                location = attachment.getAtt_map_location();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (location == null) {
            reset();
            return;
        }
        nameView.setText(location.getName());
        addressView.setText(location.getAddress());
        if (status == STATE_ACTIVE) {
            removeIcon.setOnClickListener(new MapLocationActionClickListener(this));
            removeIcon.setVisibility(VISIBLE);
        } else {
            removeIcon.setVisibility(GONE);
        }
        // Set on every successful bind; a card that was reset gets none.
        setOnClickListener(new MapLocationViewClickListener(this));
    }

    /** Shows the location on the map screen. */
    public void showMap() {
        // Does nothing before a bind that found a location.
        if (location == null) {
            return;
        }
        Intent intent = new Intent(getContext(), ShowLocationMapActivity.class);
        // putExtra with this object compiles only if AttMapLocation is Serializable or Parcelable;
        // the extra travels under the key mapLocation.
        intent.putExtra("mapLocation", location);
        getContext().startActivity(intent);
    }
}
