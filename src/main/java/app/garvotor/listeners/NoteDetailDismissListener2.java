/*
 * Closes the note detail screen's popup window when a view is clicked.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDetailDismissListener2 implements View.OnClickListener{

    private final NoteDetailActivity activity;

    public NoteDetailDismissListener2(NoteDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is fetched twice; when the activity has none, the click changes nothing beyond
        // the instrumentation enter and exit calls.
        if(NoteDetailActivity.getPopupWindow(activity)!=null) {
            NoteDetailActivity.getPopupWindow(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
