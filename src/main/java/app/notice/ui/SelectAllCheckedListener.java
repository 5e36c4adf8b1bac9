/*
 * Relabels the select-all box on every check change: checked shows 取消全选 (cancel select all),
 * unchecked shows 全选 (select all); no selection is changed here.
 */
package app.notice.ui;

import android.widget.CompoundButton;

public class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final UnreadReadersFragment2 fragment;

    public SelectAllCheckedListener(UnreadReadersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.isChecked()) {
            compoundButton.setText("取消全选");
        } else {
            compoundButton.setText("全选");
        }
    }
}
