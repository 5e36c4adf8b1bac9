/*
 * Binds ClassPPT items from a list the adapter keeps by reference, so callers change that list and
 * notify the adapter themselves. getItemViewType maps each item to an ItemType ordinal, yet every
 * type inflates the same row layout, and onBindViewHolder sets the icon and subtitle by the item's
 * type. Check state is not stored here. In multi-select mode each row asks the CheckListener
 * whether its item is checked and reports changes through a ClassPPTCheckListener for that item.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.misavio.listener.ClassPPTCheckListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;

import java.util.List;

/**
 * Rows of the class courseware list: folders (type 4) and files, pinned or not; in multi-select
 * mode each row shows its check box.
 */
public class ClassPPTAdapter extends RecyclerView.Adapter<ClassPPTAdapter.ViewHolder> {

    /** Row kinds; a pinned row is the UN_TOP one, whose menu cancels the pin. */
    public enum ItemType {
        ITEM_TYPE_PPT, ITEM_TYPE_PPT_UN_TOP, ITEM_TYPE_FOLDER, ITEM_TYPE_FOLDER_UN_TOP
    }

    public interface CheckListener {
        boolean isChecked(ClassPPT ppt);

        void onCheckedChanged(boolean checked, ClassPPT ppt);
    }

    public final Context context;
    public final List<ClassPPT> list;
    /**
     * setMultiSelect does not notify, so rows already bound keep their old check box visibility
     * until they are bound again.
     */
    public boolean multiSelect;
    public CheckListener listener;

    public ClassPPTAdapter(Context context, List<ClassPPT> list) {
        this.context = context;
        this.list = list;
    }

    public static CheckListener getListener(ClassPPTAdapter adapter) {
        return adapter.listener;
    }

    public void setOnItemActionListener(CheckListener listener) {
        this.listener = listener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public ClassPPT getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        ClassPPT ppt = list.get(position);
        // Type 4 marks a folder and topsign 1 marks a pinned item. For example, a pinned folder
        // gives ITEM_TYPE_FOLDER_UN_TOP, ordinal 3, and an unpinned file gives ITEM_TYPE_PPT,
        // ordinal 0.
        boolean top = ppt.getTopsign() == 1;
        if (ppt.getType() == 4) {
            return (top ? ItemType.ITEM_TYPE_FOLDER_UN_TOP : ItemType.ITEM_TYPE_FOLDER).ordinal();
        }
        return (top ? ItemType.ITEM_TYPE_PPT_UN_TOP : ItemType.ITEM_TYPE_PPT).ordinal();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_ppt, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClassPPT ppt = list.get(position);
        holder.title.setText(ppt.getTitle());
        if (ppt.getType() == 4) {
            holder.logo.setImageResource(R.drawable.folder);
            // Folders show their child folder and file counts; 2 folders and 5 files read "2/5".
            holder.subtitle.setText(ppt.getChildFolderNum() + "/" + ppt.getChildFileNum());
        } else {
            holder.logo.setImageResource(R.drawable.cloud_ppt);
            // Files show their type title instead of counts.
            holder.subtitle.setText(ppt.getTypeTitle());
        }
        // The listener is cleared before setChecked so that a recycled holder's old listener,
        // which belongs to another item, is not fired by this bind.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (multiSelect) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // With no listener set, every row shows unchecked.
            holder.checkBox.setChecked(listener != null && listener.isChecked(ppt));
            holder.checkBox.setOnCheckedChangeListener(new ClassPPTCheckListener(this, ppt));
        } else {
            // Outside multi-select mode the check box is hidden and keeps no listener.
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final ImageView logo;
        public final TextView title;
        public final TextView subtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_selector);
            logo = itemView.findViewById(R.id.iv_logo);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
        }
    }
}
