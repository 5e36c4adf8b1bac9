/*
 * Shows search results with the same rows as the mail list, for the folder given.
 */
package com.elnoren.email.adapter;

import android.content.Context;

import app.email.adapter.EmailListAdapter;

import com.elnoren.email.bean.Email;

import java.util.List;

/**
 * 搜索结果列表：与邮件列表同样的行，数据就是搜索界面持有的结果列表本身。
 */
public class SearchResultAdapter extends EmailListAdapter {

    public SearchResultAdapter(Context context, List<Email> results, String folderName) {
        super(context, folderName);
        // The screen clears and refills this same list, so it is shared, not copied.
        this.items = results;
    }
}
