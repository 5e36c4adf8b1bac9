/*
 * Opens the word management screen from the comment screen when clicked.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.activity.WordManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 词语管理器监听器。
 */
@NBSInstrumented
public class WordManageClickListener implements View.OnClickListener {

    public final CommentActivity activity;

    public WordManageClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, WordManageActivity.class);
        // Started for a result with request code 3001, so the outcome returns through
        // CommentActivity's onActivityResult under that code. The instrumentation enter and exit
        // calls bracket the launch.
        activity.startActivityForResult(intent, 3001);
        NBSActionInstrumentation.onClickEventExit();
    }
}
