/*
 * Click handler for the popup's dismiss area. It hides the soft keyboard for the code input and
 * then dismisses the popup stored on the fragment.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VerifyDismissListener implements View.OnClickListener {
    public final KnowledgePopupListener owner;

    public VerifyDismissListener(KnowledgePopupListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The keyboard is hidden first, while the popup still shows the input view, and the popup
        // is dismissed after that.
        KnowledgeListFragment.hideKeyboardOf(
                owner.fragment,
                KnowledgeListFragment.getInputEdit(owner.fragment));
        KnowledgeListFragment.getPopupWindow(owner.fragment).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
