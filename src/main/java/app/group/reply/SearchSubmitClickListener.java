/*
 * Click listener that reads GroupApplyRequester2's search field, trims the text and passes it to
 * search, the same way SearchSubmitAltClickListener does.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchSubmitClickListener implements View.OnClickListener {
    public final GroupApplyRequester2 owner;

    public SearchSubmitClickListener(GroupApplyRequester2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The text is read at tap time, and surrounding whitespace is removed, so a field holding
        // only spaces gives an empty query.
        owner.search(GroupApplyRequester2.getSearchInput(owner).getText().toString().trim());
        NBSActionInstrumentation.onClickEventExit();
    }
}
