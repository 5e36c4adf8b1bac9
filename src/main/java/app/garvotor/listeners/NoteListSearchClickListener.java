/*
 * Opens SearchActivity from the note list with a plain Intent that carries no extras.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 跳转到搜索页面
 */
@NBSInstrumented
public class NoteListSearchClickListener implements View.OnClickListener {
    public final NoteListActivity activity;

    public NoteListSearchClickListener(NoteListActivity acti){
        this.activity = acti;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, SearchActivity.class);
        // Uses startActivity rather than startActivityForResult, so no result comes back, and the
        // note list is not finished.
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
