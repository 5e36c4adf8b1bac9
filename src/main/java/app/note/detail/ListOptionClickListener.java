package app.note.detail;

import app.group.reply.ReplyMeAdapter;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ListOptionClickListener implements View.OnClickListener {
    public final ReplyMeAdapter fragment;
    public final List tags;

    public ListOptionClickListener(ReplyMeAdapter fragment, List tags) {
        this.fragment = fragment;
        this.tags = tags;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Index 0 always opens the viewer at the first entry of tags, no matter which view was
        // tapped.
        ReplyMeAdapter.showImages(this.fragment, tags, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
