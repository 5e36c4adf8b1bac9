/*
 * Shows each folder of the folder list in one row of the platform's one-line list layout.
 */
package com.elnoren.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.email.bean.FolderBean;

import app.email.adapter.BaseListAdapter;

/**
 * 文件夹管理列表：每行一个文件夹名。
 */
public class FolderListAdapter extends BaseListAdapter<FolderBean> {

    public FolderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, and only its text is set again.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).getFolderName());
        return convertView;
    }
}
