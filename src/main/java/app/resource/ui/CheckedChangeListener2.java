/*
 * Passes a compound button's checked change to the adapter's listener, together with the Resource
 * bound at construction, so the listener knows which row changed. The button argument itself is
 * not passed on.
 */
package app.resource.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.resource.ResSubjectEditorAdapter;
import com.elnoren.mobile.resource.Resource;

public class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final ResSubjectEditorAdapter adapter;
    public final Resource resource;

    public CheckedChangeListener2(ResSubjectEditorAdapter adapter, Resource resource){
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ResSubjectEditorAdapter.getListener(adapter).onCheckedChanged(isChecked, resource);
    }
}
