package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;

import b.P.a.k_2;

public class ClassGroupItemClickListener2 implements k_2 {
    private final ClassGroupListActivity activity;

    public ClassGroupItemClickListener2(ClassGroupListActivity classGroupListActivity) {
        activity = classGroupListActivity;
    }

    @Override
    public void a(View view, int position) {
        ClassManageGroup item = ClassGroupListActivity.getAdapter(activity)
                .getItem(position);
        ClassGroupListActivity.handleItemClick(activity, item);
    }
}
