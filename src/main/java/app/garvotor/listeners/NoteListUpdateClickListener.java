/*
 * Handles the update prompt on the note list. It dismisses NoteListActivity's update dialog if
 * there is one, then opens WebPageActivity with the url given at construction and a fixed title.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 跳转到更新信息页面
 */
@NBSInstrumented
public class NoteListUpdateClickListener implements View.OnClickListener {
    public final NoteListActivity activity;
    /**
     * Set once when the listener is built and passed unchanged as the url extra.
     */
    public final String url;

    public NoteListUpdateClickListener(NoteListActivity acti, String url) {
        this.activity = acti;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null update dialog is simply skipped; the web page still opens.
        if (NoteListActivity.getUpdateDialog(activity) != null)
            NoteListActivity.getUpdateDialog(activity).dismiss();
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", url);
        // The title extra is fixed text meaning update information.
        intent.putExtra("title", "更新信息");
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
