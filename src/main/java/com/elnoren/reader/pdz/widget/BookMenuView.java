/*
 * Side menu with three tabs and three ListViews built in code, only one list visible at a time.
 * Each list has a parallel data list and a string adapter filled from it, so a row's position
 * indexes the data list directly. The setters rebuild both together, keeping them the same length
 * and order. Taps and long presses all come to this view, which picks the list by comparing the
 * parent and forwards the item at that position to OnMenuItemListener. A tap opens the item; a
 * long press deletes a bookmark or note.
 */
package com.elnoren.reader.pdz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elnoren.reader.pdz.bean.BookNote;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.reader.pages.PageTypes;
import reader.pdz.activity.model.ChapterInfo;
import reader.pdz.activity.model.ChapterLists;
import reader.pdz.activity.model.NoteInfo2;

/**
 * 阅读界面侧边菜单：目录、书签、笔记三个列表。点击跳转，长按书签/笔记删除。
 */
@NBSInstrumented
public class BookMenuView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    public interface OnMenuItemListener {
        void onNoteClick(BookNote note);

        void onBookmarkDelete(NoteInfo2 noteInfo);

        void onChapterClick(ChapterInfo chapter);

        void onNoteDelete(BookNote note);

        void onBookmarkClick(NoteInfo2 noteInfo);
    }

    public interface NoteListener {
        void onNoteClick(BookNote note);

        void onNoteDelete(BookNote note);
    }

    public Button chapterTab;
    public Button bookmarkTab;
    public Button noteTab;
    public ListView chapterList;
    public ListView bookmarkList;
    public ListView noteList;
    public ArrayAdapter<String> chapterAdapter;
    public ArrayAdapter<String> bookmarkAdapter;
    public ArrayAdapter<String> noteAdapter;
    /**
     * Data lists kept parallel to the adapters: index i here is row i on screen.
     */
    public List<ChapterInfo> chapters = new ArrayList<>();
    public List<NoteInfo2> bookmarks = new ArrayList<>();
    public List<BookNote> notes = new ArrayList<>();
    /**
     * Without a listener, taps are ignored and long presses are not consumed.
     */
    public OnMenuItemListener listener;

    public BookMenuView(Context context) {
        this(context, null);
    }

    public BookMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        chapterTab = addTab(context, tabs, "目录");
        bookmarkTab = addTab(context, tabs, "书签");
        noteTab = addTab(context, tabs, "笔记");
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        chapterAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        bookmarkAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        noteAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        chapterList = addList(context, chapterAdapter);
        bookmarkList = addList(context, bookmarkAdapter);
        noteList = addList(context, noteAdapter);
        // The chapter list is the one shown at start.
        showTab(chapterList);
    }

    private Button addTab(Context context, LinearLayout tabs, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(this);
        // Equal weights give each of the three tabs a third of the width.
        tabs.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private ListView addList(Context context, ArrayAdapter<String> adapter) {
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        // Zero height with weight 1. Hidden lists are GONE and take no space, so the visible one
        // fills all the height below the tabs.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return list;
    }

    private void showTab(ListView list) {
        chapterList.setVisibility(list == chapterList ? VISIBLE : GONE);
        bookmarkList.setVisibility(list == bookmarkList ? VISIBLE : GONE);
        noteList.setVisibility(list == noteList ? VISIBLE : GONE);
    }

    /**
     * For example, page number 5 gives the page type's name, a space, then 第5页.
     */
    private static String pageText(int pageType, int pageNo) {
        return PageTypes.getPageTypeName(pageType) + " " + String.format("第%d页", pageNo);
    }

    public void setOnMenuItemListener(OnMenuItemListener listener) {
        this.listener = listener;
    }

    public void setChapterLists(ChapterLists lists) {
        chapters.clear();
        // A null ChapterLists or a null chapter list leaves the tab empty. Data and adapter are
        // rebuilt in the same loop order, so positions stay aligned.
        if (lists != null && lists.chapters != null) {
            chapters.addAll(lists.chapters);
        }
        chapterAdapter.clear();
        for (ChapterInfo chapter : chapters) {
            chapterAdapter.add(chapter.getTitle());
        }
    }

    public void setBookmarks(List<NoteInfo2> list) {
        bookmarks.clear();
        // A null list clears the bookmarks. Entries are copied into this view's own list, so later
        // changes to the caller's list do not shift rows.
        if (list != null) {
            bookmarks.addAll(list);
        }
        bookmarkAdapter.clear();
        for (NoteInfo2 bookmark : bookmarks) {
            bookmarkAdapter.add(pageText(bookmark.getPageType(), bookmark.getPageNo()));
        }
    }

    public void setNotes(List<BookNote> list) {
        notes.clear();
        if (list != null) {
            notes.addAll(list);
        }
        noteAdapter.clear();
        for (BookNote note : notes) {
            noteAdapter.add(pageText(note.getPageType(), note.getPageNo()));
        }
    }

    /** Removes the note row at the position; a position outside the list does nothing. */
    public void removeNote(int position) {
        if (position < 0 || position >= notes.size()) {
            return;
        }
        notes.remove(position);
        noteAdapter.remove(noteAdapter.getItem(position));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Tabs are told apart by reference, and only visibility changes; every list keeps its
        // content.
        if (v == chapterTab) {
            showTab(chapterList);
        } else if (v == bookmarkTab) {
            showTab(bookmarkList);
        } else if (v == noteTab) {
            showTab(noteList);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener == null) {
            return;
        }
        // Parent identity picks the data list, and the position is used as-is, relying on the data
        // list and the adapter matching.
        if (parent == chapterList) {
            listener.onChapterClick(chapters.get(position));
        } else if (parent == bookmarkList) {
            listener.onBookmarkClick(bookmarks.get(position));
        } else if (parent == noteList) {
            listener.onNoteClick(notes.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener == null) {
            return false;
        }
        // Returning true marks the long press as handled; chapter rows, and the case with no
        // listener, return false.
        if (parent == bookmarkList) {
            // Nothing is removed here. The listener receives the item, and the rows change only
            // through removeNote or the setters.
            listener.onBookmarkDelete(bookmarks.get(position));
            return true;
        } else if (parent == noteList) {
            listener.onNoteDelete(notes.get(position));
            return true;
        }
        return false;
    }
}
