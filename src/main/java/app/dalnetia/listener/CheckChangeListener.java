/*
 * Forwards a checkbox toggle for one file to the listener held by ResourceOptionsHelper, passing
 * the new checked state along with the file bound at construction.
 */
package app.dalnetia.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final ResourceOptionsHelper adapter;
    /**
     * Fixed per instance, so each row needs its own listener object.
     */
    public final DalneTiaFile1 file;

    public CheckChangeListener(ResourceOptionsHelper adapter, DalneTiaFile1 file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ResourceOptionsHelper.getListener(adapter).onCheckChanged(isChecked, file);
    }
}
