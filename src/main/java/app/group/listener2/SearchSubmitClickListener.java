/*
 * Submit button handler in JoinGroupDialog. It takes the text of the content field, trims leading
 * and trailing whitespace, and sends it to submitRequest.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchSubmitClickListener implements View.OnClickListener {
    public final JoinGroupDialog owner;

    public SearchSubmitClickListener(JoinGroupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // An empty entry or one made only of spaces is passed on as an empty string, since no
        // check happens here.
        owner.submitRequest(JoinGroupDialog.getContentEdit(owner).getText().toString().trim());
        NBSActionInstrumentation.onClickEventExit();
    }
}
