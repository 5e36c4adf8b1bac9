/*
 * An EditText whose right compound drawable acts as a clear button. updateClearButton shows it
 * only while the button is enabled and the field is focused and has text, and it runs after every
 * edit, focus change and setClearEnabled call. A release over that drawable empties the field, and
 * every text change is passed to both listener kinds.
 */
package com.elnoren.email.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有文字且获得焦点时右侧显示清除按钮，点按钮清空文字；文字变化时告诉监听者。
 * 清除按钮可用a(false)关掉。
 */
public class AutoClearEditText extends EditText {

    /** Told the new text on every change. */
    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s);
    }

    public interface OnTextChangeListener {
        void onTextChange(CharSequence text);
    }

    /**
     * Created once by initClearButton and sized to 1.2 times the text size, for example 48 pixels
     * square for 40-pixel text.
     */
    private Drawable clearDrawable;
    private boolean clearEnabled = true;
    private OnTextChangedListener textChangedListener;
    private OnTextChangeListener textChangeListener;

    public AutoClearEditText(Context context) {
        this(context, null);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The button is prepared before the text watcher exists; the field is not focused yet, so
        // the button starts hidden.
        initClearButton();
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
    }

    /** Prepares the clear button at the right end of the field. */
    public void initClearButton() {
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        updateClearButton();
    }

    /** Turns the clear button on or off. */
    public void setClearEnabled(boolean enabled) {
        clearEnabled = enabled;
        updateClearButton();
    }

    public void setOnEditorTextChangedListener(OnTextChangedListener listener) {
        textChangedListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = clearEnabled && clearDrawable != null && isFocused() && length() > 0;
        // Only the right slot changes; left, top and bottom drawables set elsewhere are kept.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // The hit area spans the right padding plus the drawable's width, measured from the right
        // edge. With width 600, right padding 20 and a 48-pixel icon, releases at x 532 or more
        // clear the field. The event is consumed, so the text view does not handle that tap.
        // setText fires the watcher, which hides the button and tells the listeners the empty
        // text.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void onTextEdited(Editable s) {
        updateClearButton();
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(s);
        }
        if (textChangeListener != null) {
            textChangeListener.onTextChange(s);
        }
    }
}
