/*
 * Row tap handler for the folder child list that flips the row's selector check box, so tapping
 * anywhere on the row acts like tapping the box.
 */
package app.course.chapter;

import android.view.View;
import android.widget.CheckBox;

import app.widget.recycler.ItemClickListener;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.mobile.R;

public class FolderItemCheckListener implements ItemClickListener {
    public final FolderChildListActivity activity;

    public FolderItemCheckListener(FolderChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        CheckBox box = (CheckBox) view.findViewById(R.id.cb_selector);
        // The state always changes here, so any change listener on the box fires as well.
        box.setChecked(!box.isChecked());
    }
}
