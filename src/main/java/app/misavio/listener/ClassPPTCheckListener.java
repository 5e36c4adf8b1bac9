/*
 * Forwards a checked change on a PPT row's compound button to ClassPPTAdapter's listener, together
 * with the PPT bound at creation. The listener takes the checked flag first, and it must be set
 * before any change fires.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ui.ClassPPTAdapter;

public class ClassPPTCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ClassPPTAdapter adapter;
    public final ClassPPT ppt;

    public ClassPPTCheckListener(ClassPPTAdapter adapter, ClassPPT ppt) {
        this.adapter = adapter;
        this.ppt = ppt;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClassPPTAdapter.getListener(adapter).onCheckedChanged(isChecked, ppt);
    }
}
