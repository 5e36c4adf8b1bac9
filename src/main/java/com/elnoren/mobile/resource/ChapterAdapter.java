package com.elnoren.mobile.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.List;

import app.resource.ui.ChapterClickListener;
import app.resource.ui.ChapterClickListener2;
import app.resource.ui.ChapterClickListener3;
import app.resource.ui.ChapterDeleteListener;
import app.resource.ui.ChapterDismissClickListener;
import app.resource.ui.ChapterEditListener;
import app.resource.ui.ChapterSelectClickListener;
import app.resource.ui.ChapterSelectListener;
import app.resource.ui.ChapterSelectListener2;

/**
 * 专题的章节列表：单元（layer 1）和其下的章节，每行带删除、改名、设置的滑动菜单；最后一个单元可追加。
 */
public class ChapterAdapter extends ArrayAdapter<Chapter> {

    public interface ChapterListener {
        void onChapterClick(Chapter chapter);

        void onChapterDelete(Chapter chapter);

        void onChapterAdd(Chapter chapter);

        boolean isUnitChapter(Chapter chapter);

        void onChapterRename(Chapter chapter);

        void onChapterSettings(Chapter chapter);
    }

    public LayoutInflater inflater;
    public ChapterListener listener;
    public Chapter selectedChapter;

    public ChapterAdapter(Context context, List<Chapter> chapters) {
        super(context, R.layout.item_subject_chapter, chapters);
        inflater = LayoutInflater.from(context);
    }

    public static ChapterListener getListener(ChapterAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ChapterListener listener) {
        this.listener = listener;
    }

    public void setSelectedChapter(Chapter chapter) {
        this.selectedChapter = chapter;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_subject_chapter, parent, false);
        }
        Chapter chapter = getItem(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        TextView indexView = (TextView) convertView.findViewById(R.id.tv_index);
        nameView.setText(chapter.getName());
        // Units stand flush left; each deeper layer is indented one step more.
        int step = getContext().getResources().getDimensionPixelSize(R.dimen.subject_chapter_indent);
        nameView.setPadding(step * (chapter.getLayer() - 1), 0, 0, 0);
        indexView.setVisibility(chapter.getLayer() == 1 ? View.VISIBLE : View.GONE);
        indexView.setText(String.valueOf(unitIndex(position)));
        convertView.setSelected(selectedChapter != null && selectedChapter.getId() == chapter.getId());

        View content = convertView.findViewById(R.id.itemContainer);
        content.setOnClickListener(chapter.getLayer() == 1 ? new ChapterClickListener3(this, chapter)
                : new ChapterClickListener(this, chapter));
        indexView.setOnClickListener(new ChapterSelectListener(this, chapter));
        nameView.setOnClickListener(new ChapterSelectListener2(this, chapter));
        convertView.findViewById(R.id.tv_open).setOnClickListener(new ChapterClickListener2(this, chapter));
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new ChapterDeleteListener(this, chapter));
        convertView.findViewById(R.id.tv_rename).setOnClickListener(new ChapterEditListener(this, chapter));
        convertView.findViewById(R.id.tv_settings).setOnClickListener(new ChapterDismissClickListener(this, chapter));
        View addView = convertView.findViewById(R.id.tv_add);
        addView.setVisibility(listener != null && listener.isUnitChapter(chapter) ? View.VISIBLE : View.GONE);
        addView.setOnClickListener(new ChapterSelectClickListener(this, chapter));
        return convertView;
    }

    /** The number of the unit at this row, counting the layer-1 rows from the top. */
    private int unitIndex(int position) {
        int index = 0;
        for (int i = 0; i <= position; i++) {
            if (getItem(i).getLayer() == 1) {
                index++;
            }
        }
        return index;
    }
}
