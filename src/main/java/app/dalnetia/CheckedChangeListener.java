/*
 * Forwards a checkbox change for one file to adapter.getListener(), passing the new checked state
 * and the file captured at construction.
 */
package app.dalnetia;

import android.widget.CompoundButton;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final DalneTiaFileAdapter adapter;
    public final DalneTiaFile1 file;

    public CheckedChangeListener(DalneTiaFileAdapter categoryAdapter, DalneTiaFile1 cloudFile) {
        this.adapter = categoryAdapter;
        this.file = cloudFile;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        adapter.getListener().onSelectionChanged(isChecked, file);
    }
}
