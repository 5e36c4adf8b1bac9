/*
 * Shows items in a RecyclerView using the same row layout as the chapter list, with only the name
 * in each row. The checkbox state comes from the select listener on each bind. A
 * ChildCheckListener built per bind receives the adapter, the holder and the item for clicks.
 */
package com.elnoren.mobile.downloadspecial;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;

import java.util.List;

import app.download.ui.ChildCheckListener;

/**
 * 选择章节资源列表：每项一行（名称，勾选框）；勾选状态由选择监听给出，点击由ChildCheckListener交给它。
 */
public class SelectSubChapterAdapter extends RecyclerView.Adapter<SelectSubChapterAdapter.ViewHolder> {

    /**
     * Hears the items that the user checks and unchecks, and says which are checked.
     */
    public interface OnSelectChangeListener {
        void onSelect(ChildrenBean bean);

        void onUnselect(ChildrenBean bean);

        boolean isSelected(ChildrenBean bean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView tvName;

        /**
         * The row's views are looked up once here and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    private final Context context;
    private final List<ChildrenBean> items;
    private int mode;
    private OnSelectChangeListener selectListener;

    public SelectSubChapterAdapter(Context context, List<ChildrenBean> items) {
        this.context = context;
        // The list is kept as passed, not copied.
        this.items = items;
    }

    public static OnSelectChangeListener getListener(SelectSubChapterAdapter adapter) {
        return adapter.selectListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectListener(OnSelectChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chapter_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChildrenBean bean = items.get(position);
        // Unlike the chapter list, no label is put before the name.
        holder.tvName.setText(bean.getName());
        // With no listener set every box is shown unchecked.
        holder.checkBox.setChecked(selectListener != null && selectListener.isSelected(bean));
        // Set again on each bind, since a recycled holder may show another item.
        holder.itemView.setOnClickListener(new ChildCheckListener(this, holder, bean));
    }
}
