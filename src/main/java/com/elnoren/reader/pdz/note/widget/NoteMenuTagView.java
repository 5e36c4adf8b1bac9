/*
 * Tag editing panel inflated from a fixed layout holding a ruled NoteEditText and a delete image.
 * Clicking delete hides the soft keyboard and then asks the NoteMenuActionListener to delete. The
 * panel swallows touches that reach it and hides the keyboard when the finger lifts.
 */
package com.elnoren.reader.pdz.note.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elnoren.reader.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 标注菜单本
 */
@NBSInstrumented
public class NoteMenuTagView extends LinearLayout implements View.OnClickListener {

    public NoteEditText mTagText;
    public ImageView mDelButton;
    public NoteMenuView.NoteMenuActionListener menuListener;

    public NoteMenuTagView(Context context) {
        this(context, null);
    }

    public NoteMenuTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.lib_reader_pdz_view_book_note_tag, this);
        mTagText = (NoteEditText) findViewById(R.id.mTagText);
        // The cast requires the layout's mTagText to be a NoteEditText; its ruled lines are set to
        // light grey.
        mTagText.setLineColor(Color.rgb(0xb3,0xb3,0xb3));
        mDelButton = (ImageView) findViewById(R.id.btn_note_tag_del);
        mDelButton.setOnClickListener(this);
    }

    /**
     * 获得标签内容
     */
    public String getContent() {
        return mTagText.getText().toString();
    }

    /**
     * 设置标签内容
     *
     * @param text 标签内容
     */
    public void setContent(String text) {
        mTagText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the click handling for instrumentation; keep them
        // paired around any new branch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_note_tag_del) { // 删除标签
            hideKeyboard();
            // The keyboard goes down before the delete callback; without a listener the click only
            // hides the keyboard.
            if (null != menuListener)
                menuListener.onDelete();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void dismissKeyboard() {
        hideKeyboard();
    }

    private void hideKeyboard() {
        // Hides the soft keyboard for the window this view is attached to; flag 0 asks for no
        // special behavior.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void setOnNoteMenuActionListener(NoteMenuView.NoteMenuActionListener listener) {
        menuListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            dismissKeyboard();
        }
        // Returning true for every action, ACTION_DOWN included, keeps the gesture with this view
        // so that ACTION_UP arrives here, and stops touches from passing to views behind the
        // panel.
        return true;
    }
}
