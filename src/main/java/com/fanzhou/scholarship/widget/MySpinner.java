/*
 * Acts as its own platform selection listener and passes each selection on to either or both of
 * its two listener kinds. setSelection is overridden so that choosing the index already shown
 * still reaches them.
 */
package com.fanzhou.scholarship.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * The search screens' drop-down: tells its listener the spinner and the chosen index, also when
 * the same index is chosen again (the listeners compare it with what is in effect).
 */
public class MySpinner extends Spinner implements AdapterView.OnItemSelectedListener {

    /**
     * Shares its simple name with AdapterView's interface, so inside this class the name means
     * this nested type.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(View spinner, int position);
    }

    public interface OnItemSelectListener {
        void onItemSelect(View spinner, int position);
    }

    private OnItemSelectedListener selectedListener;
    private OnItemSelectListener selectListener;

    public MySpinner(Context context) {
        super(context);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
        // Either setter registers this same spinner with the platform. Registering it a second
        // time changes nothing.
        super.setOnItemSelectedListener(this);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        selectListener = listener;
        super.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // When both listeners are set, selectedListener is called first.
        if (selectedListener != null) {
            selectedListener.onItemSelected(this, position);
        }
        if (selectListener != null) {
            selectListener.onItemSelect(this, position);
        }
    }

    @Override
    public void setSelection(int position) {
        // Compared before the change, since afterwards the positions would always match.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected) {
            // A plain Spinner stays silent when the index is unchanged, so the callback is run by
            // hand. With 2 selected, for example, setSelection(2) still reports 2.
            onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
