/*
 * Forwards a checkbox toggle for one class to the adapter's selection listener, looking the
 * listener up when the toggle happens rather than when the row is bound.
 */
package app.chat.forward;

import android.widget.CompoundButton;

import com.elnoren.misavio.common.model.Clazz;

public class ClazzCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ClazzAdapter adapter;
    public final Clazz clazz;

    public ClazzCheckedListener(ClazzAdapter adapter, Clazz clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClazzAdapter.getListener(adapter).onSelectionChanged(isChecked, clazz);
    }
}
