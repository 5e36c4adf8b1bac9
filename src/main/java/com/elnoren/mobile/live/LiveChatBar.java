/*
 * Builds a chat input row in code: input button, weighted text field, extra button and a hidden
 * "forbidden" button. Clicks go to a single ChatBarListener, and every call site checks it for
 * null. Sending and long press are handled by external listener classes that call back into the
 * static helpers at the bottom. Those helpers share the inputActive, inputForbidden and barColor
 * state with the instance methods, and updateBar redraws from that state.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.live.ui.ChatBarSetupTask;
import app.live.ui.ChatEditorActionListener;
import app.live.ui.ChatLongClickListener2;

/**
 * Input bar of the live chat: a text field that sends on the keyboard's send key, an input button
 * (long press starts a recording), an extra button and the button that silences the room.
 */
public class LiveChatBar extends LinearLayout {

    /** Told about what the user does in the bar. */
    public interface ChatBarListener {
        void onInputButtonClick(Button button);

        void onExtraButtonClick(Button button);

        void onForbiddenButtonClick(Button button);

        void onSendMessage(CharSequence message);

        void onRecordStart();

        void onRecordStateChanged(boolean isRecording);

        void onLiveStatusChanged(boolean isAlone);
    }

    public EditText inputView;
    public Button inputButton;
    public Button extraButton;
    public Button forbiddenButton;
    public ChatBarListener listener;
    /**
     * Set through showKeyboard; while true, updateBar hides the extra button.
     */
    public boolean inputActive;
    /**
     * When true, sendInput drops the message even if the field still accepts typing.
     */
    public boolean inputForbidden;
    public int barColor = Color.WHITE;

    public LiveChatBar(Context context) {
        super(context);
        init();
    }

    public LiveChatBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveChatBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inputButton = new Button(getContext());
        inputView = new EditText(getContext());
        inputView.setSingleLine(true);
        // The IME send action is handled by ChatEditorActionListener, which presumably ends in
        // sendInput.
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEND);
        extraButton = new Button(getContext());
        forbiddenButton = new Button(getContext());
        // Hidden until a caller makes it visible through setForbiddenButtonVisibility.
        forbiddenButton.setVisibility(GONE);
        addView(inputButton);
        // Width 0 with weight 1 lets the field fill whatever space the buttons leave.
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(extraButton);
        addView(forbiddenButton);

        inputView.setOnEditorActionListener(new ChatEditorActionListener(this));
        inputButton.setOnLongClickListener(new ChatLongClickListener2(this));
        inputButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInputButtonClick(inputButton);
                }
            }
        });
        extraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExtraButtonClick(extraButton);
                }
            }
        });
        forbiddenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onForbiddenButtonClick(forbiddenButton);
                }
            }
        });
        // Posted so the setup task runs after the view is attached, not inside the constructor.
        post(new ChatBarSetupTask(this));
    }

    public void setChatBarListener(ChatBarListener listener) {
        this.listener = listener;
    }

    public void setInputText(String text) {
        inputView.setText(text);
        // Moves the cursor to the end so the user continues typing after restored text.
        inputView.setSelection(inputView.getText().length());
    }

    public void setHint(int resId) {
        inputView.setHint(resId);
    }

    public void setInputEnabled(boolean enabled) {
        inputView.setEnabled(enabled);
    }

    public void setInputForbidden(boolean forbidden) {
        this.inputForbidden = forbidden;
    }

    public void setForbiddenButtonVisibility(int visibility) {
        forbiddenButton.setVisibility(visibility);
    }

    public void setForbiddenButtonImage(int resId) {
        forbiddenButton.setBackgroundResource(resId);
    }

    public void setForbiddenButtonEnabled(boolean enabled) {
        forbiddenButton.setEnabled(enabled);
    }

    /** Opens (true) or closes the soft keyboard on the text field. */
    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            inputView.requestFocus();
            // Focus is requested first because showSoftInput does nothing for a view without
            // focus.
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        // The flag is updated but the bar is not redrawn here; updateBar must be called to hide or
        // show the extra button.
        setInputActive(this, show);
    }

    // Used by the live player's operation layout.

    /** Silences the bar: the text field takes no input while silenced. */
    public void setSilenced(boolean silenced) {
        // Unlike setInputForbidden, this also disables the field, so the user cannot type and
        // cannot send.
        setInputForbidden(silenced);
        inputView.setEnabled(!silenced);
    }

    public void setSendEnabled(boolean enabled) {
        inputButton.setEnabled(enabled);
    }

    /** Clears the field and keeps what was typed, for restoreInput. */
    public void clearInput() {
        // A second call before restoreInput overwrites the saved text; an empty field saves an
        // empty string, which restoreInput later writes back.
        savedInput = inputView.getText().toString();
        inputView.setText("");
    }

    public void restoreInput() {
        // Restores at most once, because savedInput is cleared after use.
        if (savedInput != null) {
            setInputText(savedInput);
            savedInput = null;
        }
    }

    public String savedInput;

    public void showInputBar() {
        setVisibility(VISIBLE);
        inputView.setVisibility(VISIBLE);
    }

    public void setInputBackground(int resId) {
        inputView.setBackgroundResource(resId);
    }

    public View getBarView() {
        return this;
    }

    // Accessors for the taken-out tasks and listeners of this bar.

    public static void resetInput(LiveChatBar bar) {
        // Leaves savedInput alone, so a pending restoreInput still brings the old text back.
        bar.inputView.setText("");
        bar.inputView.clearFocus();
    }

    public static void setBarColor(LiveChatBar bar, int color) {
        bar.barColor = color;
    }

    public static void setInputActive(LiveChatBar bar, boolean active) {
        bar.inputActive = active;
    }

    /** Redraws the bar for its colour and input state. */
    public static void updateBar(LiveChatBar bar) {
        bar.setBackgroundColor(bar.barColor);
        // The extra button shows only while the input is inactive.
        bar.extraButton.setVisibility(bar.inputActive ? GONE : VISIBLE);
    }

    /** Hands the typed text to the listener; a forbidden or empty input sends nothing. */
    public static void sendInput(LiveChatBar bar) {
        CharSequence text = bar.inputView.getText();
        // A null listener also drops the message silently.
        if (bar.inputForbidden || TextUtils.isEmpty(text) || bar.listener == null) {
            return;
        }
        // The field is not cleared here; the caller decides when to reset it.
        bar.listener.onSendMessage(text.toString());
    }

    /** A long press on the input button starts a recording. */
    public static void handleLongClick(LiveChatBar bar) {
        if (bar.listener != null) {
            // onRecordStart fires before the state change, so listeners can prepare before the
            // recording flag turns true.
            bar.listener.onRecordStart();
            bar.listener.onRecordStateChanged(true);
        }
    }
}
