/*
 * Turns a tap on a keyword label in group search into a keyword selection using that label's text.
 */
package app.group.listener2;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TextViewClickListener implements View.OnClickListener {
    public final SearchGroupFragment owner;

    public TextViewClickListener(SearchGroupFragment searchGroupFragment) {
        this.owner = searchGroupFragment;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The tapped view is cast to TextView, so this listener belongs only on text views; any
        // other view throws ClassCastException.
        owner.onKeywordSelected(((TextView) view).getText().toString());
        NBSActionInstrumentation.onClickEventExit();
    }
}
