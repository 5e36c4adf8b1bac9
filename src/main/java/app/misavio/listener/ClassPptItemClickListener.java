/*
 * Routes a tap on a courseware row according to the owning fragment's state. Outside select mode
 * it opens the item through the fragment. In select mode 36865 it only flips that row's checkbox.
 * In any other select mode it passes the item to the fragment's selection handler.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;

import app.widget.recycler.ItemClickListener;

/**
 * 课堂PPT列表项点击
 */
public class ClassPptItemClickListener
        implements ItemClickListener {

    public final ClassPptListFragment owner;

    public ClassPptItemClickListener(ClassPptListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        ClassPPT item = ClassPptListFragment.getPptAdapter(owner).getItem(position);
        if (!owner.isFromSelectMode()) {
            ClassPptListFragment.handleItemClick(owner, item);
        } else if (ClassPptListFragment.getSelectMode(owner) == 36865) {
            // 选择课件
            CheckBox checkbox = view.findViewById(R.id.cb_selector);
            checkbox.setChecked(!checkbox.isChecked());
        } else {
            ClassPptListFragment.handleSelectClick(owner, item);
        }
    }
}
