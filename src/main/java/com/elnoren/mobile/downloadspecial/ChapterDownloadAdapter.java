/*
 * Binds a list of chapters to rows with a checkbox and a name. The checked state is never stored
 * here but asked from the select listener on each bind. Each bound row gets a new
 * ChapterItemClickListener holding this adapter, the chapter and the row's holder.
 */
package com.elnoren.mobile.downloadspecial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;

import java.util.List;

import app.download.ui.ChapterItemClickListener;

/**
 * 专题章节下载列表：每个章节一行（标签和名称，勾选框）；点击一行由ChapterItemClickListener交给选择监听。
 */
public class ChapterDownloadAdapter extends BaseAdapter {

    /**
     * Hears the chapters that the user checks and unchecks, and says which are checked.
     */
    public interface OnChapterSelectListener {
        void onChapterSelected(ChildrenBean bean);

        void onChapterDeselected(ChildrenBean bean);

        boolean isChapterSelected(ChildrenBean bean);

        /** A chapter that can't be checked was tapped. */
        void onChapterToggled(ChildrenBean bean);
    }

    public static class ChapterViewHolder {
        public CheckBox checkBox;
        public TextView tvName;
    }

    private final Context context;
    private final List<ChildrenBean> chapters;
    /**
     * Stored and read back through isEditMode; getView itself doesn't use it.
     */
    private boolean editMode;
    private OnChapterSelectListener listener;

    public ChapterDownloadAdapter(Context context, List<ChildrenBean> chapters) {
        this.context = context;
        // The list is kept as passed, so changes the owner makes show after notifyDataSetChanged.
        this.chapters = chapters;
    }

    public static boolean isEditMode(ChapterDownloadAdapter adapter) {
        return adapter.editMode;
    }

    public static OnChapterSelectListener getListener(ChapterDownloadAdapter adapter) {
        return adapter.listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setListener(OnChapterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public ChildrenBean getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they aren't stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row brings its holder in
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_select, parent, false);
            holder = new ChapterViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ChapterViewHolder) convertView.getTag();
        }
        ChildrenBean bean = getItem(position);
        // A null label shows the name alone; otherwise label and name are joined by a space, e.g.
        // label 1.2 and name Intro give 1.2 Intro.
        holder.tvName.setText(bean.getLabel() == null ? bean.getName() : bean.getLabel() + " " + bean.getName());
        // Without a listener every box is unchecked.
        holder.checkBox.setChecked(listener != null && listener.isChapterSelected(bean));
        // Replaced on each bind, since a recycled row may now show another chapter.
        convertView.setOnClickListener(new ChapterItemClickListener(this, bean, holder));
        return convertView;
    }
}
