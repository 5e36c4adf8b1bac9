/*
 * Click listener that submits the notice being edited in CreateNoticeActivity2 by calling its
 * static submitNotice, between the instrumentation enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeSubmitClick implements View.OnClickListener {
    public final CreateNoticeActivity2 activity;

    public NoticeSubmitClick(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each click calls submitNotice once; repeated clicks are not filtered in this handler.
        CreateNoticeActivity2.submitNotice(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
