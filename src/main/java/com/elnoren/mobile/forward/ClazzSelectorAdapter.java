/*
 * Extends the forward class list so a checked or unchecked class is reported.
 * notifySelectedChanged redraws the rows and then tells the optional SelectionListener.
 */
package com.elnoren.mobile.forward;

import android.content.Context;

import app.chat.forward.ClazzAdapter;

import com.elnoren.misavio.common.model.Clazz;

import java.util.List;

/**
 * The class list of the class selector: the forward class rows with their check boxes, telling
 * the screen when a class was checked or unchecked.
 */
public class ClazzSelectorAdapter extends ClazzAdapter {

    public interface SelectionListener {
        void onSelectedChanged(Clazz clazz);
    }

    /**
     * May stay null; notifySelectedChanged then only redraws the rows.
     */
    private SelectionListener selectionListener;

    public ClazzSelectorAdapter(Context context, List<Clazz> clazzes) {
        super(context, clazzes);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /** A class's check changed: the rows and the screen are brought up to date. */
    public void notifySelectedChanged(Clazz clazz) {
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectedChanged(clazz);
        }
    }
}
