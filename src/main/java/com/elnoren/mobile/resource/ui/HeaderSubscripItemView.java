/*
 * Builds the subscription list header from an inflated layout. It sends taps on the four entry
 * rows to OnItemClickListener and switches the bar between its edit and cancel/save states. The
 * edit, cancel and save views get listener objects built with this view, and the Callback field is
 * kept for them. setEditing only toggles which of the three bar views is visible.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;

import app.resource.folder.HeaderSubscriptCancelListener;
import app.resource.folder.HeaderSubscriptClickListener;
import app.resource.folder.HeaderSubscriptSaveListener;

/**
 * Header of the subscription list: the entries to the subscribed data, the bookshelf, cloud
 * sync and refresh, and a bar that opens editing and then saves or cancels it.
 */
public class HeaderSubscripItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Stored in the public callback field, where the edit, cancel and save listeners, which
     * receive this view, can reach it.
     */
    public interface Callback {
        void onClick();

        void onCancel();

        void onSave();
    }

    public interface OnItemClickListener {
        void onSubDataClick();

        void onBookshelfClick();

        void onCloudSyncClick();

        void onRefreshClick();
    }

    public Callback callback;
    /**
     * Null until setOnItemClickListener is called; row taps are ignored while it is null.
     */
    public OnItemClickListener itemClickListener;
    public View editView;
    public View cancelView;
    public View saveView;

    public HeaderSubscripItemView(Context context) {
        this(context, null);
    }

    public HeaderSubscripItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true adds the layout's views to this LinearLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.header_subscrip_item, this, true);
        findViewById(R.id.ll_sub_data).setOnClickListener(this);
        findViewById(R.id.ll_bookshelf).setOnClickListener(this);
        findViewById(R.id.ll_cloud_sync).setOnClickListener(this);
        findViewById(R.id.ll_refresh).setOnClickListener(this);
        editView = findViewById(R.id.tv_edit);
        cancelView = findViewById(R.id.tv_cancel);
        saveView = findViewById(R.id.tv_save);
        editView.setOnClickListener(new HeaderSubscriptClickListener(this));
        cancelView.setOnClickListener(new HeaderSubscriptCancelListener(this));
        saveView.setOnClickListener(new HeaderSubscriptSaveListener(this));
        // The bar starts outside editing: only the edit entry is visible.
        setEditing(false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** While editing, the bar offers cancel and save instead of the edit entry. */
    public void setEditing(boolean editing) {
        // Editing shows cancel and save and hides edit; leaving editing reverses this.
        editView.setVisibility(editing ? View.GONE : View.VISIBLE);
        cancelView.setVisibility(editing ? View.VISIBLE : View.GONE);
        saveView.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener == null) {
            return;
        }
        // Only the four row ids are handled; other views do not use this handler.
        int id = v.getId();
        if (id == R.id.ll_sub_data) {
            itemClickListener.onSubDataClick();
        } else if (id == R.id.ll_bookshelf) {
            itemClickListener.onBookshelfClick();
        } else if (id == R.id.ll_cloud_sync) {
            itemClickListener.onCloudSyncClick();
        } else if (id == R.id.ll_refresh) {
            itemClickListener.onRefreshClick();
        }
    }
}
