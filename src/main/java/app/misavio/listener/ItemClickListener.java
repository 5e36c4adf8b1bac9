/*
 * Long-press handler for the PPT list. It opens the fragment's item menu unless the fragment is in
 * select mode or the pressed item has topsign 1.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassPPT;

public class ItemClickListener implements com.yanzhenjie.recyclerview.OnItemLongClickListener {
    public final ClassPptListFragment owner;

    public ItemClickListener(ClassPptListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemLongClick(View itemView, int position) {
        if (owner.isFromSelectMode()) {
            return;
        }
        ClassPPT ppt = ClassPptListFragment.getAdapter(owner)
                .getItem(position);
        if (ppt.getTopsign() == 1) return;
        // The position is not passed on, so showItemMenu has to work out the target itself.
        ClassPptListFragment.showItemMenu(owner);
    }
}
