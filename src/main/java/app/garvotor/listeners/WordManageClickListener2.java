/*
 * Click handler that opens the word management screen for a result. The result returns to the
 * comment screen under request code 3001, and the comment screen's result handling must match that
 * code.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.activity.WordManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WordManageClickListener2 implements View.OnClickListener {
    public final CommentActivityBa activity;

    public WordManageClickListener2(CommentActivityBa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, WordManageActivity.class);
        activity.startActivityForResult(intent, 3001);
        NBSActionInstrumentation.onClickEventExit();
    }
}
