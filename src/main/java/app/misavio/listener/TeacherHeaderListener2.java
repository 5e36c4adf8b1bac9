/*
 * Forwards header events of the teacher class list to the fragment. An item click goes to its
 * header handler, add-class opens the class search, a cover click loads the course summary, and
 * search opens class creation.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.view.TeacherClazzListHeader;

public class TeacherHeaderListener2 implements TeacherClazzListHeader.ItemOperationListener {
    public final ClazzManageFragment fragment;

    public TeacherHeaderListener2(ClazzManageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(HeaderItem item) {
        ClazzManageFragment.invokeHeaderClick(fragment,item);
    }

    @Override
    public void onAddClazz() {
        ClazzManageFragment.invokeOpenClazzSearch(fragment);
    }

    @Override
    public void onCoverClick() {
        ClazzManageFragment.invokeLoadCourseSummary(fragment);
    }

    @Override
    public void onSearch() {
        ClazzManageFragment.invokeOpenCreateClass(fragment);
    }
}
