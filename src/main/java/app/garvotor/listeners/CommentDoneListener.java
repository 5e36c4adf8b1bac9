/*
 * Click handler that closes the comment screen. Before closing, it hands the marks list back to
 * the caller as the activity result, but only when the list is non-empty and the activity reports
 * changes. Otherwise no result is set.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class CommentDoneListener implements View.OnClickListener {

    public final CommentActivity activity;

    public CommentDoneListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null or empty marks list skips the result entirely, and the screen still finishes
        // below.
        if (CommentActivity.getMarks(activity) != null && CommentActivity.getMarks(activity).size() > 0) {
            if (CommentActivity.hasChanges(activity)) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("EXPORT_COMMENT_LIST",
                    (ArrayList<? extends Parcelable>) CommentActivity.getMarks(activity));
                // The result is set before finish() so it is delivered to the caller when the
                // activity closes.
                activity.setResult(Activity.RESULT_OK, intent);
            }
        }
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
