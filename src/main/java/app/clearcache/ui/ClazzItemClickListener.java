/*
 * Passes a tap on a row of the class popup list to the popup menu's selection listener, along with
 * the Clazz at the tapped position.
 */
package app.clearcache.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.Clazz;

public class ClazzItemClickListener implements AdapterView.OnItemClickListener {
    public final ClazzPopupMenu popup;

    public ClazzItemClickListener(ClazzPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If no listener has been set, nothing happens, so taps are ignored until setItemListener
        // is called.
        if (ClazzPopupMenu.getItemListener(popup) != null) {
            Clazz clazz = (Clazz) parent.getItemAtPosition(position);
            ClazzPopupMenu.getItemListener(popup).onClazzSelected(clazz);
        }
    }
}
