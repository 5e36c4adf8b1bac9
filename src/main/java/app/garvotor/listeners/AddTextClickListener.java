/*
 * Click handler that hands the comment input field's current text to the presenter's insert
 * method. The text is read at the moment of the tap.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AddTextClickListener implements android.view.View.OnClickListener {
    public final CommentActivityBa activity;

    public AddTextClickListener(CommentActivityBa activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The text is turned into a String at click time, so an empty field still reaches insert
        // as an empty string.
        CommentActivityBa.getPresenter(activity).insert(CommentActivityBa.getInputField(activity).getText().toString());
        NBSActionInstrumentation.onClickEventExit();
    }
}
