/*
 * Wraps one borderless EditText spanning the frame's width; every text change is passed as a
 * string to textCallback, a ContentTextListener built around this view. setText loads text and
 * clears textChanged, which outside code sets through the static setTextChanged. Style changes,
 * line breaks and focus requests are deferred: setTextStyle and requestEditFocus post runnables to
 * the EditText, and insertLineBreak sends a message to the view's ContentTextHandler. Those
 * helpers reach the view's parts through the static accessors.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.attachment.media.BaseCallback;
import app.note.listener.ContentTextHandler;
import app.note.listener.ContentTextListener;
import app.note.listener.ContentTextSelectionRunnable;
import app.note.listener.ContentTextUpdateRunnable;

/**
 * 笔记正文的一段可编辑文字：记录是否改动，可设置粗体/斜体，新输入的文字沿用光标处的样式
 */
public class ContentTextView extends FrameLayout {

    /**
     * Puts a style span at a place in the text; typing there then takes that style.
     */
    public static class StyleHelper {
        public final EditText editText;

        public StyleHelper(EditText editText) {
            this.editText = editText;
        }

        public void applyStyle(int position, int textStyle) {
            Editable text = editText.getText();
            // A position equal to the length is allowed, meaning the cursor sits after the last
            // character.
            if (position < 0 || position > text.length()) {
                return;
            }
            for (StyleSpan span : text.getSpans(position, position, StyleSpan.class)) {
                // Only empty spans sitting exactly at the position are removed; a bold span over
                // 2..5 stays when the position is 3.
                if (text.getSpanStart(span) == position && text.getSpanEnd(span) == position) {
                    text.removeSpan(span);
                }
            }
            // NORMAL only clears the empty spans and adds none.
            if (textStyle != Typeface.NORMAL) {
                // An empty inclusive span grows with the text typed at the cursor.
                text.setSpan(new StyleSpan(textStyle), position, position, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /* 换行消息 */
    public static final int MSG_LINE_BREAK = 9;

    public Context context;
    public EditText editText;
    public StyleHelper styleHelper;
    /**
     * A Typeface style constant such as BOLD or ITALIC, NORMAL at start.
     */
    public int textStyle = Typeface.NORMAL;
    public boolean textChanged;
    public BaseCallback textCallback;
    public ContentTextHandler handler;

    public ContentTextView(Context context) {
        this(context, null);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        editText = new EditText(context);
        editText.setBackgroundDrawable(null);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        styleHelper = new StyleHelper(editText);
        handler = new ContentTextHandler(this);
        textCallback = new ContentTextListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every change, including loads through setText.
                textCallback.onTextChanged(s.toString());
            }
        });
    }

    public void setText(CharSequence text) {
        editText.setText(text);
        // The watcher runs during editText.setText, so clearing the flag afterwards keeps a load
        // from counting as an edit.
        textChanged = false;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public boolean isTextChanged() {
        return textChanged;
    }

    /**
     * Sets the style (a Typeface style) for the text typed from the cursor on.
     */
    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        // The style is stored first so the posted runnable reads the new value.
        editText.post(new ContentTextSelectionRunnable(this));
    }

    /**
     * Inserts a line break at the given place, through the view's handler.
     */
    public void insertLineBreak(int position) {
        // The position travels in arg1; arg2 is unused.
        handler.obtainMessage(MSG_LINE_BREAK, position, 0).sendToTarget();
    }

    /**
     * Focuses the text and brings up the keyboard once the view is laid out.
     */
    public void requestEditFocus() {
        editText.requestFocus();
        // The cursor goes to the end of the text.
        editText.setSelection(editText.getText().length());
        // Posted to the EditText's queue, so it runs after the focus and selection changes above.
        editText.post(new ContentTextUpdateRunnable(this));
    }

    public static EditText getEditText(ContentTextView view) {
        return view.editText;
    }

    public static void setTextChanged(ContentTextView view, boolean changed) {
        view.textChanged = changed;
    }

    public static StyleHelper getStyleHelper(ContentTextView view) {
        return view.styleHelper;
    }

    public static int getTextStyle(ContentTextView view) {
        return view.textStyle;
    }

    public static Context getHostContext(ContentTextView view) {
        return view.context;
    }
}
