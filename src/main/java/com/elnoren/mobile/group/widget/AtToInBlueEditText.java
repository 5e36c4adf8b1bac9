/*
 * A reply box that colours each listed name as "@name" and acts as a ReplyInputEditor, giving out
 * the text and the names as JSON. Unlike AtToEditText it inserts nothing: addAtName only records
 * the name and recolours, so "@name" must already be in the text, or be added to it, to be
 * coloured. AtToInBlueEditTextWatcher, attached in every constructor, uses the static accessors.
 * applyReviseName drops names no longer in the text and then recolours the rest.
 */
package com.elnoren.mobile.group.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.group.ui.actions.AtToInBlueEditTextWatcher;
import app.notice.ui.ReplyInputEditor;

import com.elnoren.mobile.group.AtToInfo;

import org.json.JSONArray;

/**
 * 把 "@名字" 显示成蓝色的输入框。改动落在某个 "@名字" 上时（修改名字），这个名字不再算 @，
 * 其余的名字重新着色。
 */
public class AtToInBlueEditText extends EditText implements ReplyInputEditor {

    public static final int AT_COLOR = Color.parseColor("#FF0099FF");

    public List<String> atNames = new ArrayList<>();
    public boolean revising;
    public int reviseIndex;

    public AtToInBlueEditText(Context context) {
        super(context);
        init();
    }

    public AtToInBlueEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AtToInBlueEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new AtToInBlueEditTextWatcher(this));
    }

    public void addAtName(String name) {
        atNames.add(name);
        // refreshText ignores its string argument and colours the current text.
        refreshText(this, getText().toString());
    }

    public List<String> getAtNames() {
        return atNames;
    }

    @Override
    public String getReplyContent() {
        return getText().toString();
    }

    @Override
    public String getAtToNameJsonString() {
        // No names gives an empty string rather than "[]". Otherwise the result is a JSON array
        // such as ["Li","Wang"], in the order the names were added, with duplicates kept.
        if (atNames.isEmpty()) {
            return "";
        }
        JSONArray names = new JSONArray();
        for (String name : atNames) {
            names.put(name);
        }
        return names.toString();
    }

    /** The people mentioned, by name. */
    public List<AtToInfo> getRemindList() {
        List<AtToInfo> remindList = new ArrayList<>();
        for (String name : atNames) {
            // Only the name is known here, so the other two fields are null.
            remindList.add(new AtToInfo(null, name, null));
        }
        return remindList;
    }

    /**
     * 有 @ 的名字时，改动要检查是否改到了名字。
     */
    public static boolean isReviseName(AtToInBlueEditText et) {
        return !et.atNames.isEmpty();
    }

    public static boolean isRevising(AtToInBlueEditText et) {
        return et.revising;
    }

    public static void setRevising(AtToInBlueEditText et, boolean revising) {
        et.revising = revising;
    }

    public static int getReviseIndex(AtToInBlueEditText et) {
        return et.reviseIndex;
    }

    public static void setReviseIndex(AtToInBlueEditText et, int reviseIndex) {
        et.reviseIndex = reviseIndex;
    }

    /**
     * 不再完整出现在文字里的名字（被改动过）移出 @ 列表，然后重新着色。
     */
    public static void applyReviseName(AtToInBlueEditText et, Editable s) {
        String text = s.toString();
        Iterator<String> it = et.atNames.iterator();
        while (it.hasNext()) {
            // This is a plain contains check, so a name stays as long as "@name" appears anywhere.
            // With Li listed, editing "@Li" to "@Lin" keeps Li and its colour on "@Li", while
            // cutting it to "@L" drops Li.
            if (!text.contains("@" + it.next())) {
                it.remove();
            }
        }
        // The revise ends here whether or not any name was dropped, and the remaining names are
        // then recoloured.
        et.revising = false;
        colorNames(et, s);
    }

    public static void refreshText(AtToInBlueEditText et, String text) {
        colorNames(et, et.getText());
    }

    private static void colorNames(AtToInBlueEditText et, Editable s) {
        // Same steps as AtToEditText.refreshSpans: every ForegroundColorSpan is cleared, then each
        // non-overlapping "@name" is coloured.
        ForegroundColorSpan[] old = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : old) {
            s.removeSpan(span);
        }
        String text = s.toString();
        for (String name : et.atNames) {
            String whole = "@" + name;
            int index = text.indexOf(whole);
            while (index >= 0) {
                s.setSpan(new ForegroundColorSpan(AT_COLOR), index, index + whole.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(whole, index + whole.length());
            }
        }
    }
}
