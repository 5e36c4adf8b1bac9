/*
 * Shows Content rows as two-line list items, with the left text on the first line and the right
 * text on the second. Label rows get a bold first line. getView stores each row's position as the
 * view's tag and attaches a TagClickListener built around this adapter. getTagListener gives that
 * click listener access to the listener set through setTagListener.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.course.chapter.TagClickListener;

import com.elnoren.misavio.common.model.Content;

import java.util.List;

/**
 * The rows of a student's course detail: label rows (bold, a detail's title and right text) and
 * the content rows under them. A tap on a row reports its index to the tag listener.
 */
public class StudentCourseContentAdapter extends BaseAdapter {

    public interface OnTagClickListener {
        void onTagClick(int index);
    }

    public Context context;
    public List<Content> contents;
    public OnTagClickListener tagListener;

    public StudentCourseContentAdapter(Context context, List<Content> contents) {
        this.context = context;
        this.contents = contents;
    }

    public static OnTagClickListener getTagListener(StudentCourseContentAdapter adapter) {
        return adapter.tagListener;
    }

    public void setTagListener(OnTagClickListener tagListener) {
        this.tagListener = tagListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives. getItem still
        // needs a non-null list.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public Content getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old text and typeface, so every field is set again below. This
        // stops a former label row from staying bold.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Content content = getItem(position);
        TextView left = (TextView) view.findViewById(android.R.id.text1);
        TextView right = (TextView) view.findViewById(android.R.id.text2);
        left.setText(content.getLeft());
        right.setText(content.getRight());
        // A row is a label when its item type equals the ordinal of ITEM_LABEL.
        boolean label = content.getItemType() == Content.ItemType.ITEM_LABEL.ordinal();
        left.setTypeface(null, label ? Typeface.BOLD : Typeface.NORMAL);
        // The tag is reset on every bind because recycled views move between positions.
        view.setTag(position);
        view.setOnClickListener(new TagClickListener(this));
        return view;
    }
}
