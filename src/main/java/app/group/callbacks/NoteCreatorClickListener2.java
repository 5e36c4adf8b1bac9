/*
 * Opens LoginInfoActivity for the captured note's creator when tapped, sending the creator id
 * under the "uid" extra.
 */
package app.group.callbacks;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteCreatorClickListener2 implements View.OnClickListener {
    public final DynamicAdapter adapter;
    public final NoteInfo note;

    public NoteCreatorClickListener2(DynamicAdapter adapter, NoteInfo note) {
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The activity returned by DynamicAdapter.getActivity serves both as the intent's context
        // and as the launcher.
        Intent i = new Intent(DynamicAdapter.getActivity(adapter), LoginInfoActivity.class);
        // The id is stored as getCreaterId returns it; the topic listeners instead append "" to
        // make it a String.
        i.putExtra("uid", note.getCreaterId());
        DynamicAdapter.getActivity(adapter).startActivity(i);
        NBSActionInstrumentation.onClickEventExit();
    }
}
