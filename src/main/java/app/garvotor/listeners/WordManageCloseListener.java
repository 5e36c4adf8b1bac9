/*
 * Closes the word manage screen when the view it is set on is clicked, by finishing its activity.
 * No result is set, so a caller that started it for a result gets a canceled one.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.WordManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WordManageCloseListener implements View.OnClickListener {

    public final WordManageActivity activity;

    public WordManageCloseListener(WordManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
