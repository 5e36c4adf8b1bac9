/*
 * Reacts to a tap on a class row in the selection popup. It marks the tapped ClazzItem selected,
 * refreshes the popup's adapter so the list redraws, reports the item to the select listener if
 * one is set, then dismisses the popup.
 */
package app.course.attach;

import android.view.View;

import com.elnoren.mobile.misavio.SelectClazzPopupWindow;
import com.elnoren.mobile.misavio.view.ClazzItem;

import java.util.List;

import app.ui.list.ItemClickListener;

public class ClazzItemClickListener implements ItemClickListener {
    public final List items;
    public final SelectClazzPopupWindow popupWindow;

    public ClazzItemClickListener(SelectClazzPopupWindow window, List list) {
        this.popupWindow = window;
        this.items = list;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position must be a valid index into items, or get throws.
        ClazzItem clazzItem = (ClazzItem) this.items.get(position);
        clazzItem.setSelect(true);
        SelectClazzPopupWindow.getAdapter(this.popupWindow).notifyDataSetChanged();
        if (SelectClazzPopupWindow.getSelectListener(this.popupWindow) != null) {
            SelectClazzPopupWindow.getSelectListener(this.popupWindow).onClazzSelected(clazzItem);
        }
        this.popupWindow.dismissPopup();
    }
}
