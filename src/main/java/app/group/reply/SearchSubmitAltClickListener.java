/*
 * Click listener that reads GroupApplyRequester2's search field, trims the text and passes it to
 * search, the same way SearchSubmitClickListener does.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchSubmitAltClickListener implements View.OnClickListener {
    public final GroupApplyRequester2 owner;

    public SearchSubmitAltClickListener(GroupApplyRequester2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Trimming sends "  abc " as "abc", and input of only spaces reaches search as an empty
        // string.
        owner.search(GroupApplyRequester2.getSearchInput(owner).getText().toString().trim());
        NBSActionInstrumentation.onClickEventExit();
    }
}
