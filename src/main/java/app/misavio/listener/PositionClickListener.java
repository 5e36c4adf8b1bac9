package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The delete mark of an image in the grid: asks the adapter's listener to remove the image at
 * the position.
 */
@NBSInstrumented
public class PositionClickListener implements View.OnClickListener {
    private final TopicImageAdapter host;
    private final int position;

    PositionClickListener(TopicImageAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A bar without a listener swallows the click.
        if (TopicImageAdapter.getListener(host) != null) {
            TopicImageAdapter.getListener(host).onDelete(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
