/*
 * Keeps a list of objects in step with the text: every add or remove rebuilds the whole text from
 * tokenText of each object and moves the caret to the end. The text typed after the last token is
 * found by counting lengths. It is turned into an object through defaultObject when the editor
 * action fires or focus is lost, while a suggestion click adds the adapter item directly.
 * Listeners are called after the text has been updated.
 */
package com.elnoren.email.view.recipients;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以“标记”保存输入对象的自动完成输入框：选中的建议项或输入完成的文字（失焦、按完成键时）变为一个对象，
 * 文本框显示全部对象，以“, ”分隔，最后一段是正在输入的文字。
 */
public abstract class TokenCompleteTextView<T> extends MultiAutoCompleteTextView {

    public enum TokenClickStyle {
        None, Delete, Select, SelectDeselect
    }

    public interface TokenListener<T> {
        void onTokenAdded(T token);

        void onTokenRemoved(T token);
    }

    public interface TokenItemCallback<T> {
        void onItemAdded(T item);

        void onItemRemoved(T item);
    }

    private static final String SEPARATOR = ", ";

    private final List<T> objects = new ArrayList<>();
    private TokenListener<T> listener;
    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // CommaTokenizer makes suggestions match only the text after the last comma, which is the
        // typed part.
        setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is added as it is; showTokens then replaces the whole text,
                // including whatever the completion inserted.
                addObject((T) parent.getItemAtPosition(position));
            }
        });
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                tokenizePending();
                // Returning false lets the default handling of the action still run.
                return false;
            }
        });
    }

    /** The object for text typed by hand, or null when the text makes none. */
    protected abstract T defaultObject(String completionText);

    /** How a token is shown in the box. */
    protected String tokenText(T token) {
        return String.valueOf(token);
    }

    public List<T> getObjects() {
        // Returns the live list, not a copy. Changing it directly skips showTokens and the
        // listener and throws off the length count in pendingText.
        return objects;
    }

    public void setTokenListener(TokenListener<T> listener) {
        this.listener = listener;
    }

    public void setTokenClickStyle(TokenClickStyle style) {
        this.tokenClickStyle = style;
    }

    public TokenClickStyle getTokenClickStyle() {
        return tokenClickStyle;
    }

    public void addObject(T token) {
        // Null, as defaultObject returns for rejected text, is ignored and no callback fires.
        // Duplicates are kept and each one is shown.
        if (token == null) {
            return;
        }
        objects.add(token);
        showTokens();
        if (listener != null) {
            listener.onTokenAdded(token);
        }
    }

    public void removeObject(T token) {
        // List.remove drops only the first element equal by equals; an object not in the list
        // changes nothing and fires nothing.
        if (objects.remove(token)) {
            showTokens();
            if (listener != null) {
                listener.onTokenRemoved(token);
            }
        }
    }

    /** Removes every token and the typed text. */
    public void clear() {
        List<T> removed = new ArrayList<>(objects);
        objects.clear();
        // Also drops the typed text. Listeners are told only once the list and the text are empty,
        // with one call per removed token, in order.
        setText("");
        if (listener != null) {
            for (T token : removed) {
                listener.onTokenRemoved(token);
            }
        }
    }

    private void showTokens() {
        StringBuilder builder = new StringBuilder();
        for (T object : objects) {
            // Every token is followed by the separator, the last one too, so typing starts right
            // after ", ". Example: tokens "Ann" and "Bob" give "Ann, Bob, ".
            builder.append(tokenText(object)).append(SEPARATOR);
        }
        setText(builder.toString());
        setSelection(length());
    }

    /** The text after the last token, i.e. what is being typed. */
    private String pendingText() {
        String text = getText().toString();
        int shown = 0;
        for (T object : objects) {
            shown += tokenText(object).length() + SEPARATOR.length();
        }
        return shown <= text.length() ? text.substring(shown).trim() : text.trim();
    }

    private void tokenizePending() {
        String pending = pendingText();
        // Empty or whitespace-only text makes nothing, and text that defaultObject rejects stays
        // in the box as typed.
        if (!TextUtils.isEmpty(pending)) {
            T object = defaultObject(pending);
            if (object != null) {
                addObject(object);
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Runs only when focus is lost, after the default handling.
        if (!focused) {
            tokenizePending();
        }
    }
}
