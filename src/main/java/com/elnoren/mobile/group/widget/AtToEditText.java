/*
 * An edit box for @-mentions whose state lives in public fields that AtToEditTextWatcher, attached
 * in every constructor, reads and writes through the static accessors. addAtName records a chosen
 * name and inserts it into the text. handleDelete removes a whole "@name " run when one of its
 * characters is deleted. handleInput drops names whose run is gone, and refreshSpans recolours
 * what remains. atNames is the list these steps keep in step with the text, and ignoreChange marks
 * an edit a step makes itself.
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

import app.group.ui.actions.AtToEditTextWatcher;

/**
 * 可以 @ 人的输入框：输入 "@" 时通知 OnAtListener 去选人，选中的人以 "@名字 " 插入并显示为蓝色；
 * 删除其中一个字符时整段 "@名字 " 一起删掉。
 */
public class AtToEditText extends EditText {

    public interface OnAtListener {
        void onAtInput();
    }

    public static final int AT_COLOR = Color.parseColor("#FF0099FF");

    public List<String> atNames = new ArrayList<>();
    public OnAtListener onAtListener;
    public boolean atEnabled = true;
    public boolean ignoreChange;
    public boolean deleting;
    /**
     * -1, the initial value, means there is no deletion to check, and handleDelete returns at
     * once.
     */
    public int deleteStart = -1;
    /**
     * -1 means no position; addAtName only uses it while it still points at an '@'.
     */
    public int inputStart = -1;
    public int inputCount;

    public AtToEditText(Context context) {
        super(context);
        init();
    }

    public AtToEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AtToEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new AtToEditTextWatcher(this));
    }

    public void setOnAtListener(OnAtListener onAtListener) {
        this.onAtListener = onAtListener;
    }

    public void setAtEnabled(boolean atEnabled) {
        this.atEnabled = atEnabled;
    }

    /**
     * 插入选中的人：紧跟在刚输入的 "@" 后面写入 "名字 "。
     */
    public void addAtName(String name) {
        // The name is listed before the insert, so the watcher already sees it when handling that
        // insert.
        atNames.add(name);
        Editable text = getText();
        // With text "hi @" and inputStart 3, the name goes at 4, giving "hi @Li ". If inputStart
        // no longer points at an '@', the name goes at the cursor, and with no cursor (-1) it goes
        // at the end.
        int at = inputStart >= 0 && inputStart < text.length() && text.charAt(inputStart) == '@' ? inputStart + 1 : getSelectionStart();
        if (at < 0) {
            at = text.length();
        }
        text.insert(at, name + " ");
    }

    public List<String> getAtNames() {
        return atNames;
    }

    public static OnAtListener getOnAtListener(AtToEditText et) {
        return et.onAtListener;
    }

    public static boolean isAtEnabled(AtToEditText et) {
        return et.atEnabled;
    }

    public static boolean isIgnoreChange(AtToEditText et) {
        return et.ignoreChange;
    }

    public static void setIgnoreChange(AtToEditText et, boolean ignoreChange) {
        et.ignoreChange = ignoreChange;
    }

    public static boolean isDeleting(AtToEditText et) {
        return et.deleting;
    }

    public static void setDeleting(AtToEditText et, boolean deleting) {
        et.deleting = deleting;
    }

    public static void setDeleteStart(AtToEditText et, int deleteStart) {
        et.deleteStart = deleteStart;
    }

    public static int getInputStart(AtToEditText et) {
        return et.inputStart;
    }

    public static void setInputStart(AtToEditText et, int inputStart) {
        et.inputStart = inputStart;
    }

    public static void setInputCount(AtToEditText et, int inputCount) {
        et.inputCount = inputCount;
    }

    /**
     * 刚删掉的字符在某个 "@名字 " 里：把这段剩下的部分也删掉，并移出已 @ 的人。
     */
    public static void handleDelete(AtToEditText et, Editable s) {
        int pos = et.deleteStart;
        if (pos < 0) {
            return;
        }
        String text = s.toString();
        Iterator<String> it = et.atNames.iterator();
        while (it.hasNext()) {
            String whole = "@" + it.next() + " ";
            // 删除前这段位于 [start, start + whole.length())，删除位置在其中；删除后剩下 whole.length() - 1 个字符
            for (int start = Math.max(0, pos - whole.length() + 1); start <= pos; start++) {
                int end = start + whole.length() - 1;
                if (end > text.length()) {
                    continue;
                }
                String left = text.substring(start, end);
                // The run as it would look minus the deleted character. Take name Li and text
                // "x@Li y" with the 'i' at 3 deleted, which leaves "x@L y" and pos 3. At start 0,
                // left "x@L" is compared with "@Li", and they don't match. At start 1, left "@L "
                // equals "@L" + " ", so [1, 4) is deleted and "xy" remains.
                String expected = whole.substring(0, pos - start) + whole.substring(pos - start + 1);
                if (left.equals(expected)) {
                    // Set before the delete, so the flag is already on when that delete reaches
                    // the watcher. Only the first matching run is removed.
                    et.ignoreChange = true;
                    s.delete(start, end);
                    it.remove();
                    return;
                }
            }
        }
    }

    /**
     * 新输入落在某个 "@名字 " 中间时，这段不再算作 @。
     */
    public static void handleInput(AtToEditText et, Editable s) {
        String text = s.toString();
        Iterator<String> it = et.atNames.iterator();
        while (it.hasNext()) {
            String whole = "@" + it.next() + " ";
            // A name is dropped when its "@name ", trailing space included, no longer appears
            // anywhere, as when a character is typed into the middle of the run.
            if (!text.contains(whole)) {
                it.remove();
            }
        }
    }

    /**
     * 所有 "@名字 " 标成蓝色。
     */
    public static void refreshSpans(AtToEditText et, Editable s) {
        // Every ForegroundColorSpan is removed, not only those set here, so the only colour left
        // is on the @ runs.
        ForegroundColorSpan[] old = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : old) {
            s.removeSpan(span);
        }
        String text = s.toString();
        for (String name : et.atNames) {
            String whole = "@" + name;
            int index = text.indexOf(whole);
            while (index >= 0) {
                // Colours "@name" without the trailing space. The search restarts after each
                // match, so every separate occurrence is coloured.
                s.setSpan(new ForegroundColorSpan(AT_COLOR), index, index + whole.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(whole, index + whole.length());
            }
        }
    }
}
