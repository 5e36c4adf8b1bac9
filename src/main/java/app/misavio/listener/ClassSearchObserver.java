/*
 * Copies each emitted list of Clazz search results into a ClazzManageFragment's own list. It then
 * either shows the tip text as a grey no-result message or hides it, and refreshes that fragment's
 * adapter.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.fanzhou.R;

import java.util.List;

public class ClassSearchObserver implements Observer<List<Clazz>> {
    public final ClazzManageFragment fragment;

    public ClassSearchObserver(ClazzManageFragment clazzManageFragment) {
        this.fragment = clazzManageFragment;
    }

    @Override
    public void onChanged(@Nullable List<Clazz> list) {
        // The list is cleared and refilled in place rather than replaced, and addAll needs a
        // non-null argument, so a null emission would throw.
        ClazzManageFragment.getClazzList(this.fragment).clear();
        ClazzManageFragment.getClazzList(this.fragment).addAll(list);
        if (ClazzManageFragment.getClazzList(this.fragment).isEmpty()) {
            // The text, size and colour of the tip are set again each time the result is empty.
            ClazzManageFragment.getDeleteTipText(this.fragment).setText(this.fragment.getResources().getString(R.string.common_no_search_result));
            ClazzManageFragment.getDeleteTipText(this.fragment).setVisibility(View.VISIBLE);
            ClazzManageFragment.getDeleteTipText(this.fragment).setTextSize(17.0f);
            ClazzManageFragment.getDeleteTipText(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.gray_999999));
        } else {
            ClazzManageFragment.getDeleteTipText(this.fragment).setVisibility(View.GONE);
        }
        ClazzManageFragment.getClazzAdapter(this.fragment).notifyDataSetChanged();
    }
}
