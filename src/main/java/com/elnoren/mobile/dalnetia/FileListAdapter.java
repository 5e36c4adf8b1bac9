/*
 * Feeds an AdapterView with ImportFileInfo entries, one platform simple_list_item_1 row each,
 * showing the name with a trailing "/" for directories. The list is held by reference, so after
 * changing it the caller must call notifyDataSetChanged for the rows to follow.
 */
package com.elnoren.mobile.dalnetia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.bookshelf.imports.ImportFileInfo;

import java.util.List;

/**
 * 文件管理列表：目录名后加 "/"，文件显示名称。
 */
public class FileListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ImportFileInfo> files;

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public FileListAdapter(Context context, List<ImportFileInfo> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public ImportFileInfo getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is no recycled one; a reused row just gets its text
        // replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ImportFileInfo info = files.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(info.isDirectory() ? info.getName() + "/" : info.getName());
        return convertView;
    }
}
