/*
 * Forwards a chip click to the adapter's listener, passing the clicked view so the receiver can
 * read the position PhraseTagAdapter stored in its tag. With no listener, only the instrumentation
 * calls run.
 */
package note.editor.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TagClickListener implements View.OnClickListener {
    public final PhraseTagAdapter adapter;

    public TagClickListener(PhraseTagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PhraseTagAdapter.getListener(adapter) != null) {
            PhraseTagAdapter.getListener(adapter).onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
