/*
 * Feeds a RecyclerView with folder and app resources in three display modes, chosen by the int
 * mode compared with ShowMode ordinals. In EDIT mode rows show a checkbox whose state comes from
 * ItemListener, plus a sort handle; touching the handle or long-pressing the row goes to drag
 * listeners built from this adapter and the holder. In MOVE mode folder rows are greyed when
 * ItemListener reports them not selectable and may offer an enter button decided by
 * SelectionCallback. The host supplies ItemListener, SelectionCallback and HolderCallback through
 * setters, and the static getters expose them to code holding only the adapter.
 */
package com.elnoren.mobile.resource;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.resource.ui.CheckedChangeListener2;
import app.resource.ui.EditorTouchListener;
import app.resource.ui.ResourceClickListener3;
import app.resource.ui.ResourceUtils2;
import app.resource.ui.SubjectEditorLongClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ResSubjectEditorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EDIT = 1;

    /**
     * 模式
     */
    public enum ShowMode {
        /**
         * 普通模式
         */
        NORMAL,
        /**
         * 编辑模式
         */
        EDIT,
        /**
         * 移动模式
         */
        MOVE
    }

    public static HolderCallback getHolderCallback(ResSubjectEditorAdapter adapter) {
        return adapter.holderCallback;
    }

    public static ItemListener getListener(ResSubjectEditorAdapter adapter) {
        return adapter.listener;
    }

    public static SelectionCallback getCallback(ResSubjectEditorAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Compared against ShowMode ordinals: 0 NORMAL, 1 EDIT, 2 MOVE. Set it before binding; rows
     * already on screen change only once they are rebound.
     */
    public int mode;
    public Context context;
    public LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy, so changes to it show after the usual notify
     * calls; a null list counts as empty.
     */
    public List<Resource> items;
    public ItemListener listener;
    public SelectionCallback callback;
    public HolderCallback holderCallback;

    public ResSubjectEditorAdapter(Context context, List<Resource> objects) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = objects;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_res_edit_suject, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Holders are reused, so every optional view is reset here and the bind methods show again
        // what the item needs; the icon starts visible because MOVE mode may hide it for some
        // folders.
        Resource res = items.get(position);
        itemHolder.titleView.setVisibility(View.GONE);
        itemHolder.contentView.setVisibility(View.GONE);
        itemHolder.tagView.setVisibility(View.GONE);
        itemHolder.folderEnterView.setVisibility(View.GONE);
        itemHolder.sortIcon.setVisibility(View.GONE);
        itemHolder.icon.setVisibility(View.VISIBLE);
        Object ext = ResourceUtils2.getContent(res);
        bindCheckBox(itemHolder, res);
        if (ext instanceof FolderInfo) {
            bindFolder(itemHolder, res, (FolderInfo) ext);
        } else if (ext instanceof AppInfo) {
            bindApp(itemHolder, res, (AppInfo) ext);
        }
        // Drag listeners are attached only in EDIT mode; the sort icon they hang on is hidden in
        // the other modes.
        if (mode == ShowMode.EDIT.ordinal()) {
            itemHolder.sortIcon.setOnTouchListener(new EditorTouchListener(this, itemHolder));
            itemHolder.itemView.setOnLongClickListener(new SubjectEditorLongClickListener(this, itemHolder));
        }
    }

    private void bindCheckBox(ItemHolder itemHolder, final Resource res) {
        // listener must be set before binding in EDIT mode, since isChecked is called on it
        // without a null check.
        if (mode == ShowMode.EDIT.ordinal()) {
            itemHolder.checkBox.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked so that restoring a reused row's state
            // does not report a change for the previous resource; the new listener is attached
            // afterwards.
            itemHolder.checkBox.setOnCheckedChangeListener(null);
            itemHolder.checkBox.setChecked(listener.isChecked(res));
            itemHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener2(this, res));
        } else {
            itemHolder.checkBox.setVisibility(View.GONE);
        }
    }

    private void bindFolder(ItemHolder itemHolder, Resource res, FolderInfo ext) {
        itemHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        itemHolder.icon.setImageResource(R.drawable.ic_folder_private);
        itemHolder.titleView.setText(ext.getFolderName());
        itemHolder.titleView.setVisibility(View.VISIBLE);
        if (mode == ShowMode.MOVE.ordinal()) {
            // callback is optional: without it the icon stays visible and no enter button appears.
            if (callback != null && callback.isIconHidden(ext)) {
                itemHolder.icon.setVisibility(View.GONE);
            } else {
                itemHolder.icon.setVisibility(View.VISIBLE);
            }
            // Unlike callback, listener is called here without a guard, so MOVE mode also needs
            // setListener first. Selectable folders get the darker title color, others the lighter
            // grey.
            if (listener.isSelectable(res)) {
                itemHolder.titleView.setTextColor(0xff333333);
            } else {
                itemHolder.titleView.setTextColor(0xff999999);
            }
            // The enter button only becomes visible here; its GONE reset in onBindViewHolder hides
            // it on folders that cannot be entered.
            if (callback != null && callback.canEnter(res)) {
                itemHolder.folderEnterView.setText(context.getString(R.string.common_enter));
                itemHolder.folderEnterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_group_info_right_arrow, 0);
                itemHolder.folderEnterView.setOnClickListener(new ResourceClickListener3(this, res));
                itemHolder.folderEnterView.setVisibility(View.VISIBLE);
            }
        } else {
            if (res.getTopsign() == 1) {
                itemHolder.tagView.setText(R.string.common_stick);
                itemHolder.tagView.setVisibility(View.VISIBLE);
            }
            // Outside MOVE mode a folder shows the pinned tag and the sort handle, and the handle
            // appears in NORMAL mode as well.
            itemHolder.sortIcon.setVisibility(View.VISIBLE);
        }
    }

    private void bindApp(ItemHolder itemHolder, Resource res, AppInfo ext) {
        itemHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String logoUrl = ImageLoader.buildImageUrl(ext.getLogoUrl(), 100, 100, 1);
        ImageLoader.load(context,logoUrl, itemHolder.icon, R.drawable.ic_resource_default);
        itemHolder.titleView.setText(ext.getName());
        itemHolder.titleView.setVisibility(View.VISIBLE);
        String content = ext.getAuthor();
        if (!StringUtils3.isBlank(content)) {
            itemHolder.contentView.setText(content);
            itemHolder.contentView.setVisibility(View.VISIBLE);
        }
        if (res.getTopsign() == 1) {
            itemHolder.tagView.setText(R.string.common_stick);
            itemHolder.tagView.setVisibility(View.VISIBLE);
        }
        // App rows show the sort handle only in EDIT mode and get no MOVE-specific handling.
        if (mode == ShowMode.EDIT.ordinal()) {
            itemHolder.sortIcon.setVisibility(View.VISIBLE);
        }
    }

    public interface ItemListener {
        boolean isChecked(Resource res);

        boolean isSelectable(Resource res);

        void onCheckedChanged(boolean checked, Resource res);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface SelectionCallback {
        boolean isIconHidden(FolderInfo folder);

        boolean canEnter(Resource res);

        void onEnterFolder(Resource res);
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    public void setHolderCallback(HolderCallback holderCallback) {
        this.holderCallback = holderCallback;
    }

    public interface HolderCallback {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }


    public static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view that the superclass stores in its own itemView field.
         */
        public View itemView;
        public View container;
        public CheckBox checkBox;
        public RoundedImageView icon;
        public TextView titleView;
        public TextView tagView;
        public TextView contentView;
        public TextView folderEnterView;
        public ImageView sortIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.container = itemView.findViewById(R.id.itemContainer);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_selector);
            this.icon = (RoundedImageView) itemView.findViewById(R.id.ga_icon);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.tagView = (TextView) itemView.findViewById(R.id.tv_tag);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_content);
            this.folderEnterView = (TextView) itemView.findViewById(R.id.tv_folder_enter);
            this.sortIcon = (ImageView) itemView.findViewById(R.id.iv_sort);
        }

    }

}
