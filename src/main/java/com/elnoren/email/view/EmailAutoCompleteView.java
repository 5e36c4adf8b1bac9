/*
 * An AutoCompleteTextView that builds its own address suggestions: performFiltering pairs the
 * typed name with the fixed domain list, SuggestionAdapter shows the results, and a row tap goes
 * to EmailSuggestionClickListener. Focus is kept in the view's own hasFocus field, which only
 * setHasFocus changes; that field controls both the dropdown and the clear icon. The static
 * accessors let listener classes outside this class reach the view's private state.
 */
package com.elnoren.email.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.email.popup.EmailFocusChangeListener;
import app.email.popup.EmailSuggestionClickListener;

/**
 * 邮箱地址输入框：输入时下拉提示常用邮箱后缀（点选即填入），有文字且获得焦点时右侧显示清除按钮；
 * 文字变化时告诉监听者。
 */
public class EmailAutoCompleteView extends AutoCompleteTextView {

    /**
     * Suggestions appear in the order of this array.
     */
    private static final String[] DOMAINS = {"qq.com", "163.com", "126.com", "sina.com", "sohu.com", "139.com",
            "gmail.com", "outlook.com", "hotmail.com", "yahoo.com"};

    /** Told the new text on every change. */
    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s);
    }

    public interface OnTextChangeListener {
        void onTextChange(CharSequence text);
    }

    /** Told the address of the suggestion the user picked. */
    public interface OnEmailSelectListener {
        void onSelected(String email);
    }

    private Drawable clearDrawable;
    /**
     * Separate from View focus and false until setHasFocus is called, so neither the dropdown nor
     * the clear icon shows before then.
     */
    private boolean hasFocus;
    private OnTextChangedListener textChangedListener;
    private OnTextChangeListener textChangeListener;
    private OnEmailSelectListener selectListener;
    private final SuggestionAdapter suggestions;

    public EmailAutoCompleteView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public EmailAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // Filtering starts from the first typed character.
        setThreshold(1);
        suggestions = new SuggestionAdapter(context);
        setAdapter(suggestions);
        // The default pick fills the field with the address and puts the cursor at its end;
        // setOnEmailSelectListener replaces this behaviour.
        selectListener = new OnEmailSelectListener() {
            @Override
            public void onSelected(String email) {
                setText(email);
                setSelection(email.length());
            }
        };
        setOnFocusChangeListener(new EmailFocusChangeListener(this));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextEdited(s);
            }
        });
        // The clear icon starts hidden; onTextEdited shows it later.
        setClearIconVisible(this, false);
    }

    public static OnEmailSelectListener getSelectListener(EmailAutoCompleteView view) {
        return view.selectListener;
    }

    public static void setHasFocus(EmailAutoCompleteView view, boolean hasFocus) {
        view.hasFocus = hasFocus;
    }

    public static void setClearIconVisible(EmailAutoCompleteView view, boolean visible) {
        Drawable[] drawables = view.getCompoundDrawables();
        // Only the right slot changes; the other compound drawables are kept.
        view.setCompoundDrawables(drawables[0], drawables[1], visible ? view.clearDrawable : null, drawables[3]);
    }

    public void setOnEditorTextChangedListener(OnTextChangedListener listener) {
        textChangedListener = listener;
    }

    /**
     * Shares its name with the overload above, and the listener type passed picks between them;
     * both listeners can be set, and both are told.
     */
    public void setOnEditorTextChangedListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnEmailSelectListener(OnEmailSelectListener listener) {
        selectListener = listener;
    }

    /** Suggests the typed name with each common domain (or with the domains that match its part after "@"). */
    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        // Does not call the superclass, so the adapter's own filter never runs and the list holds
        // only what is built here. The name is the text before the first '@', and the domain part
        // is what follows it. "tom" gives one address per domain, and "tom@x" gives only domains
        // starting with x. "@x" or an unmatched domain part gives none, which closes the dropdown.
        String typed = text.toString().trim();
        List<String> addresses = new ArrayList<>();
        if (typed.length() > 0) {
            int at = typed.indexOf('@');
            String name = at < 0 ? typed : typed.substring(0, at);
            String domainPart = at < 0 ? "" : typed.substring(at + 1);
            for (String domain : DOMAINS) {
                if (name.length() > 0 && domain.startsWith(domainPart)) {
                    addresses.add(name + "@" + domain);
                }
            }
        }
        suggestions.setAddresses(addresses);
        // The dropdown shows only when there are suggestions and hasFocus is set.
        if (addresses.isEmpty() || !hasFocus) {
            dismissDropDown();
        } else {
            showDropDown();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same hit test as AutoClearEditText's clear button: the right padding plus the
        // icon width, measured from the right edge. The tap is consumed, and the emptied text
        // hides the icon through onTextEdited.
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void onTextEdited(Editable s) {
        setClearIconVisible(this, hasFocus && s.length() > 0);
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(s);
        }
        if (textChangeListener != null) {
            textChangeListener.onTextChange(s);
        }
    }

    /** The suggested addresses; a click on a row picks it. */
    private class SuggestionAdapter extends ArrayAdapter<String> {

        SuggestionAdapter(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        }

        void setAddresses(List<String> addresses) {
            // Notification is held off so that clear and addAll do not each refresh the list; one
            // notifyDataSetChanged follows.
            setNotifyOnChange(false);
            clear();
            addAll(addresses);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // Each row gets a new listener holding its own address, which replaces any listener
            // left on a recycled view.
            view.setOnClickListener(new EmailSuggestionClickListener(EmailAutoCompleteView.this, getItem(position)));
            return view;
        }
    }
}
