/*
 * Opens the comment template screen from the comment screen when clicked.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.activity.CommentTemplateActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TemplateClickListener implements View.OnClickListener {

    public final CommentActivityBa activity;

    public TemplateClickListener(CommentActivityBa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, CommentTemplateActivity.class);
        // The screen is started for a result with request code 3002, so its reply reaches this
        // comment screen's onActivityResult under that code; the number must match wherever that
        // code is checked.
        activity.startActivityForResult(intent, 3002);
        NBSActionInstrumentation.onClickEventExit();
    }
}
