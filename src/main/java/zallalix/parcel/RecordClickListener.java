/*
 * Handles a plain tap on its view by calling RecorderActivity.stopListening, wrapped in
 * NBSActionInstrumentation enter and exit calls.
 */
package zallalix.parcel;

import android.view.View;

import com.elnoren.mobile.zallalix.RecorderActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 录音按钮的单击事件。
 */
@NBSInstrumented
public class RecordClickListener implements View.OnClickListener {

    public final RecorderActivity activity;

    public RecordClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Nothing is checked first; the call runs on every tap.
        RecorderActivity.stopListening(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
