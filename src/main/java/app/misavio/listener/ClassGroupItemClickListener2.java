/*
 * Forwards a tap on a row of the class group list back to the activity. The row position is
 * resolved to its ClassManageGroup through the activity's adapter, and that item is passed to the
 * activity's static click handler.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;

import com.yanzhenjie.recyclerview.OnItemClickListener;

public class ClassGroupItemClickListener2 implements OnItemClickListener {
    private final ClassGroupListActivity activity;

    public ClassGroupItemClickListener2(ClassGroupListActivity classGroupListActivity) {
        activity = classGroupListActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ClassManageGroup item = ClassGroupListActivity.getAdapter(activity)
                .getItem(position);
        ClassGroupListActivity.handleItemClick(activity, item);
    }
}
