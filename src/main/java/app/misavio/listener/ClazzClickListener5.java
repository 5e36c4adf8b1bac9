package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;

/**
 * Opens the task page for the tapped class; 33027 is passed on as the request code.
 */
public class ClazzClickListener5 implements b.P.a.k_2 {
    public final TeacherClazzListFragment owner;
    public ClazzClickListener5(TeacherClazzListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(View itemView, int position) {
        Clazz clazz = (Clazz) TeacherClazzListFragment.getClazzList(owner).get(position);
        TeacherClazzListFragment.invokeOpenClazzTaskPage(owner, clazz, 33027);
    }
}
