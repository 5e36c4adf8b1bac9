/*
 * Loads the search history set from SearchActivity's preferences into historyList and sorts it
 * with HistoryNameComparator. It then shows the keyword part of each entry as a selectable tag.
 * The close, select-all and delete buttons and the tag clicks are handled by listener classes,
 * which reach the preferences, the list and the tag layout through the static getters. Pressing
 * back sets RESULT_OK before finishing.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.garvotor.listeners.HistoryCloseClickListener;
import app.garvotor.listeners.HistoryDeleteClickListener;
import app.garvotor.listeners.HistoryNameComparator;
import app.garvotor.listeners.HistoryTagClearClickListener;
import app.garvotor.listeners.TagToggleListener;

import com.selnevio.core.views.components.TagContainerLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 搜索历史管理：搜索页的历史（"关键字!!!@@@时间"，新的在前）列为可选标签，选中的可删除，“全选”逐个切换选中；
 * 关闭时以 RESULT_OK 返回，搜索页重读历史。
 */
public class HistoryManagementActivity extends Activity {

    private SharedPreferences historyPrefs;
    private final List<String> historyList = new ArrayList<>();
    private TagContainerLayout tagLayout;

    public static TagContainerLayout getTagLayout(HistoryManagementActivity activity) {
        return activity.tagLayout;
    }

    public static SharedPreferences getHistoryPrefs(HistoryManagementActivity activity) {
        return activity.historyPrefs;
    }

    public static List<String> getHistoryList(HistoryManagementActivity activity) {
        return activity.historyList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyPrefs = getSharedPreferences(SearchActivity.HISTORY_PREFS, Context.MODE_PRIVATE);
        // The stored set has no order, so it is copied into a list and sorted before any tags are
        // built; a missing key gives an empty list and no tags.
        historyList.addAll(historyPrefs.getStringSet(SearchActivity.KEY_HISTORY, new HashSet<String>()));
        Collections.sort(historyList, new HistoryNameComparator(this));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.addView(newButton("关闭", new HistoryCloseClickListener(this)));
        bar.addView(newButton("全选", new HistoryTagClearClickListener(this)));
        bar.addView(newButton("删除", new HistoryDeleteClickListener(this)));
        root.addView(bar);
        tagLayout = new TagContainerLayout(this);
        tagLayout.setIsTagViewSelectable(true);
        tagLayout.setOnTagClickListener(new TagToggleListener(this));
        List<String> names = new ArrayList<>();
        for (String entry : historyList) {
            // split takes SEPARATOR as a regex, and index 0 is the text before the first match, so
            // tag i shows the keyword of historyList entry i; an entry without the separator is
            // shown whole.
            names.add(entry.split(SearchActivity.SEPARATOR)[0]);
        }
        tagLayout.setTags(names);
        root.addView(tagLayout);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private Button newButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
