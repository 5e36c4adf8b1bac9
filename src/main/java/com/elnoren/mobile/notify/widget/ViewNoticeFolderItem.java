/*
 * Binds one notice folder to a row inflated from the folder item layout and routes the row's taps.
 * setFolder fills in the name, the pin label, the unread badge and the choice-mode visibility. The
 * row, the pin button and the more button get listener objects that hold this row, while the
 * checkbox reports straight to the FolderItemListener. folderListener starts as the built-in
 * ItemFolderListener, which turns taps into list item clicks, pin changes and a rename-or-delete
 * dialog; setFolderListener replaces it.
 */
package com.elnoren.mobile.notify.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.notice.listeners.FolderActionClickListener;
import app.notice.listeners.FolderItemClickListener;
import app.notice.listeners.FolderToggleClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.bean.Folders;

/**
 * List row for one notice folder: its name, its unread count and whether it is pinned. A tap opens
 * the folder, the pin button pins or unpins it, the more button asks for the folder's actions; in
 * choice mode the checkbox picks the folder.
 */
public class ViewNoticeFolderItem extends LinearLayout {

    /**
     * Told when a folder is picked in choice mode, opened, deleted, pinned or unpinned.
     */
    public interface FolderItemListener {
        /**
         * Reached from the checkbox, and only when both this listener and a folder are set.
         */
        void onFolderSelected(Folders folder);

        void openFolder(Folders folder);

        void confirmDeleteFolder(Folders folder);

        void setFolderTop(Folders folder);

        void updateFolderTop(Folders folder);
    }

    /**
     * Told of the taps on a folder row.
     */
    public interface FolderListener {
        void onFolderClick(Folders folder);

        void onSetTop(Folders folder);

        void onCancelTop(Folders folder);

        void onFolderAction(Folders folder);
    }

    public TextView nameView;
    public TextView topView;
    public TextView unreadCountView;
    public View actionView;
    public CheckBox selectedBox;

    /**
     * Null until setFolder is called; the static getFolder gives other classes access to it.
     */
    public Folders folder;
    /**
     * True while folders are being picked; only setFolder changes it.
     */
    public boolean choiceModel;
    public FolderItemListener folderItemListener;
    /**
     * Starts as ItemFolderListener from initView; setFolderListener can replace it with any value,
     * null included.
     */
    public FolderListener folderListener;

    public ViewNoticeFolderItem(Context context) {
        super(context);
        initView(context);
    }

    public ViewNoticeFolderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_notice_folder, this);
        nameView = (TextView) findViewById(R.id.tvName);
        topView = (TextView) findViewById(R.id.tv_top);
        unreadCountView = (TextView) findViewById(R.id.tv_unread_count);
        actionView = findViewById(R.id.tvMore);
        selectedBox = (CheckBox) findViewById(R.id.cb_selected);
        setOnClickListener(new FolderItemClickListener(this));
        topView.setOnClickListener(new FolderToggleClickListener(this));
        actionView.setOnClickListener(new FolderActionClickListener(this));
        selectedBox.setOnClickListener(new SelectClickListener());
        // Set here so the row has default handling for its taps even when setFolderListener is
        // never called.
        folderListener = new ItemFolderListener();
    }

    public static Folders getFolder(ViewNoticeFolderItem item) {
        return item.folder;
    }

    public void setFolder(Folders folder, boolean choiceModel) {
        this.folder = folder;
        this.choiceModel = choiceModel;
        // The folder must not be null, because its name is read at once.
        nameView.setText(folder.getFolderName());
        // A top value of 0 means not pinned and shows the pin label; any other value shows the
        // unpin label.
        topView.setText(folder.getTop() == 0 ? R.string.notice_folder_set_top : R.string.notice_folder_cancel_top);
        // The badge appears only for a positive count, e.g. 5 shows "5"; a count of 0 hides the
        // badge and frees its space.
        if (folder.getNoReadCount() > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText(String.valueOf(folder.getNoReadCount()));
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
        // Pinning and the actions are hidden while folders are being picked.
        topView.setVisibility(choiceModel ? View.GONE : View.VISIBLE);
        actionView.setVisibility(choiceModel ? View.GONE : View.VISIBLE);
    }

    public void setNoticeFolderItemListener(FolderItemListener folderItemListener) {
        this.folderItemListener = folderItemListener;
    }

    public void setFolderListener(FolderListener folderListener) {
        this.folderListener = folderListener;
    }

    private class SelectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (folderItemListener != null && folder != null) {
                folderItemListener.onFolderSelected(folder);
            }
        }
    }

    /**
     * The row's taps as the folder list handles them: a tap is the list's item click, the pin
     * button pins (updateFolderTop) or unpins (setFolderTop), the more button offers rename and
     * delete.
     */
    private class ItemFolderListener implements FolderListener {
        @Override
        public void onFolderClick(Folders folder) {
            // Taps on a row outside an AdapterView are ignored. Inside a list, the row's position
            // and item id are looked up and the list performs an item click, so the list's
            // OnItemClickListener sees an ordinary item tap.
            if (getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) getParent();
                int position = list.getPositionForView(ViewNoticeFolderItem.this);
                list.performItemClick(ViewNoticeFolderItem.this, position, list.getItemIdAtPosition(position));
            }
        }

        @Override
        public void onSetTop(Folders folder) {
            // Pinning goes to updateFolderTop; nothing happens when no FolderItemListener is set.
            if (folderItemListener != null) {
                folderItemListener.updateFolderTop(folder);
            }
        }

        @Override
        public void onCancelTop(Folders folder) {
            if (folderItemListener != null) {
                folderItemListener.setFolderTop(folder);
            }
        }

        @Override
        public void onFolderAction(final Folders folder) {
            // With no FolderItemListener the dialog is never shown, because nothing could receive
            // the choice.
            if (folderItemListener == null) {
                return;
            }
            // Index 0 is the rename text and index 1 the delete text; the dialog's which argument
            // is this index.
            String[] actions = {getContext().getString(R.string.common_rename), getContext().getString(R.string.common_delete)};
            new AlertDialog.Builder(getContext()).setItems(actions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 goes to openFolder and every other index to confirmDeleteFolder.
                    if (which == 0) {
                        folderItemListener.openFolder(folder);
                    } else {
                        folderItemListener.confirmDeleteFolder(folder);
                    }
                }
            }).show();
        }
    }
}
