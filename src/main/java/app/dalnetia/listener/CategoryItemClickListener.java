/*
 * Handles a tap on a row of the category documents list by flipping that row's checkbox, found by
 * R.id.cb_selector. If ImportFileAdapter bound the row with a listener, the flip fires
 * ImportCheckChangeListener, which updates the selection.
 */
package app.dalnetia.listener;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.CategoryDocumentsListActivity;

import app.widget.recycler.ItemClickListener;

public class CategoryItemClickListener implements ItemClickListener {
    public final CategoryDocumentsListActivity activity;

    public CategoryItemClickListener(CategoryDocumentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int i) {
        CheckBox checkBox = view.findViewById(R.id.cb_selector);
        checkBox.setChecked(!checkBox.isChecked());
    }
}
