/*
 * Opens the task page for the class at the tapped list position of ClazzManageFragment. The
 * owner's class list is indexed directly, and the fixed value 33027 is passed unchanged to
 * invokeOpenClazzTaskPage.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;

public class ClazzClickListener5 implements com.yanzhenjie.recyclerview.OnItemClickListener {
    public final ClazzManageFragment owner;
    public ClazzClickListener5(ClazzManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Clazz clazz = ClazzManageFragment.getClazzList(owner).get(position);
        ClazzManageFragment.invokeOpenClazzTaskPage(owner, clazz, 33027);
    }
}
