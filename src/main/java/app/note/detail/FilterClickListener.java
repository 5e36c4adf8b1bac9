package app.note.detail;

import app.group.reply.ReplyMeAdapter;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class FilterClickListener implements View.OnClickListener {
    public final ReplyMeAdapter owner;
    public final List tags;

    public FilterClickListener(ReplyMeAdapter owner, List tags) {
        this.owner = owner;
        this.tags = tags;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Index 0 always opens the viewer at the first entry of tags, no matter which view was
        // tapped.
        ReplyMeAdapter.showImages(this.owner, tags, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
