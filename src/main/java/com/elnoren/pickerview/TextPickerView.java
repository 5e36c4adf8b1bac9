/*
 * Builds a Dialog whose content is a vertical LinearLayout of clickable TextViews, one per string
 * in list order, and pins its window to the bottom. Each row's click handler captures its own
 * string and reads the listener field only when tapped, so the listener can be set or replaced at
 * any point before a tap.
 */
package com.elnoren.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A picker of text choices at the bottom of the screen: one row per choice, and tapping a row
 * hands its text to the select listener and closes the picker.
 */
public class TextPickerView {

    /** Told the text the user picked. */
    public interface OnTextSelectedListener {
        void onTextSelected(String text);
    }

    private final Dialog dialog;
    private final LinearLayout root;
    private OnTextSelectedListener listener;

    public TextPickerView(Context context, List<String> texts) {
        dialog = new Dialog(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels for each side of a row; at density 3.0 that is 48px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        // An empty list yields a dialog with no rows; duplicate strings give separate rows that
        // report the same text.
        for (final String text : texts) {
            TextView row = new TextView(context);
            row.setText(text);
            row.setTextSize(17);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap only closes the picker.
                    if (listener != null) {
                        listener.onTextSelected(text);
                    }
                    dismiss();
                }
            });
            root.addView(row);
        }
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnTextSelectedListener(OnTextSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public View getView() {
        return root;
    }
}
