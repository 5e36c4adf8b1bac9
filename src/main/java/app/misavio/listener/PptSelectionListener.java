/*
 * Connects the PPT adapter's checkbox callbacks to the list fragment's selection. isChecked reads
 * the fragment's state, and onCheckedChanged adds directly or removes through a fragment helper.
 * The toolbar is refreshed after each change so it reflects the current selection.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ui.ClassPPTAdapter;

public class PptSelectionListener implements ClassPPTAdapter.CheckListener {
    public final ClassPptListFragment owner;

    @Override
    public boolean isChecked(ClassPPT ppt) {
        return ClassPptListFragment.isPptSelected(owner, ppt);
    }

    public PptSelectionListener(ClassPptListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(boolean checked, ClassPPT classPPT) {
        if (checked) {
            ClassPptListFragment.getSelectedPpts(owner).add(classPPT);
        } else {
            ClassPptListFragment.removeSelectedPpt(owner, classPPT);
        }
        owner.updateToolbar();
    }
}
