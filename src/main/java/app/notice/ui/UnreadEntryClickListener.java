/*
 * Opens NoticeUnreadActivity for the notice shown in NoticeReadersActivity, passing that notice
 * and a read flag of false.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.mobile.notify.ui.NoticeUnreadActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UnreadEntryClickListener implements View.OnClickListener {
    public final NoticeReadersActivity activity;

    public UnreadEntryClickListener(NoticeReadersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, NoticeUnreadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("notice", NoticeReadersActivity.getNotice(activity));
        // The read flag is false for this entry, marking it as the unread case.
        bundle.putBoolean("read", false);
        intent.putExtras(bundle);

        // Started without a request code, so nothing is returned to the readers screen.
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
