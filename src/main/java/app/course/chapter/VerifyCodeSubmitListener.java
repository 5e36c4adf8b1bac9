/*
 * Submit button handler of the verification popup. It reads the typed code from the fragment's
 * input field and shows a prompt in the tip text when the code is blank. Otherwise it submits the
 * code with the chosen knowledge item's id through the fragment.
 */
package app.course.chapter;

import android.view.View;

import app.common.util.StringUtils3;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VerifyCodeSubmitListener implements View.OnClickListener {
    public final Knowledge knowledge;
    public final KnowledgePopupListener owner;

    public VerifyCodeSubmitListener(KnowledgePopupListener owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The input and tip views were stored on the fragment when KnowledgePopupListener built
        // the popup, and this listener reads them from there.
        String code = KnowledgeListFragment.getInputEdit(owner.fragment).getText().toString();
        if (StringUtils3.isBlank(code)) {
            KnowledgeListFragment.getTipText(owner.fragment).setVisibility(View.VISIBLE);
            KnowledgeListFragment.getTipText(owner.fragment).setText("请输入验证码");
        } else {
            // A tip shown by an earlier blank attempt is not hidden here when a code is submitted.
            KnowledgeListFragment.submitCodeOf(owner.fragment, code, knowledge.id);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
